/*
 * Checks kontext's scheduler, JSON store, scoreboard events, chat and command sending, module
 * loader and version ordering through their public calls on the shared Minecraft instance. Tests
 * that need game state set the level or connection on that instance first. They then advance it in
 * counted steps: calling client1, firing END_CLIENT_TICK or running queued tasks. The one threaded
 * case uses a latch, so its order of steps is fixed rather than left to timing.
 */
package foo.starred.kontext.jobs

import com.mojang.serialization.Codec
import foo.starred.kontext.abstraction.chat.command.MinecraftCommands
import foo.starred.kontext.abstraction.chat.message.MinecraftMessages
import foo.starred.kontext.abstraction.scoreboard.MinecraftScoreboard
import foo.starred.kontext.api.scheduling.scheduler.impl.AbstractScheduler
import foo.starred.kontext.api.storage.impl.generic.extension.int
import foo.starred.kontext.api.storage.impl.generic.extension.list
import foo.starred.kontext.api.storage.impl.generic.impl.GenericJsonStore
import foo.starred.kontext.api.storage.io.base.AbstractStoredFile
import foo.starred.kontext.api.storage.io.impl.AtomicStoredFile
import foo.starred.kontext.api.version.impl.KontextVersion
import foo.starred.kontext.core.annotations.impl.KontextAnnotationLoader
import foo.starred.kontext.core.event.data.ScoreboardUpdateEvent
import foo.starred.kontext.core.event.impl.KontextEvents
import foo.starred.kontext.jobs.modules.loadedModules
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.multiplayer.ClientPacketListener
import net.minecraft.network.chat.Component
import net.minecraft.world.scores.DisplaySlot
import net.minecraft.world.scores.Objective
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** Jobs 10, 11, 14, 15 and 17 through kontext's own classes and the game stand-in. */
class KontextJobsTest {
    /**
     * One client instance shared by every test; the scoreboard and message tests overwrite its
     * level and connection, so each of them sets those before use.
     */
    private val mc = Minecraft.getInstance()

    @Test
    fun `scheduler runs a task after its ticks and a repeat until cancelled`() {
        val scheduler = object : AbstractScheduler() {}
        val ran = mutableListOf<String>()
        scheduler.client(2) { ran += "once" }
        val repeat = scheduler.repeatClient(1) { ran += "again" }
        // Two ticks: the repeat runs on each, giving again twice, and the two-tick task runs on
        // the second, giving once.
        scheduler.client1()
        scheduler.client1()
        // Cancelled before the third tick, so that tick adds nothing; sorted() lets the check
        // ignore the order of tasks within one tick.
        repeat.cancel()
        scheduler.client1()
        assertEquals(listOf("again", "again", "once"), ran.sorted())
    }

    @Test
    fun `store saves its properties atomically and reads them back`() {
        // The a folder doesn't exist yet; AtomicStoredFile.write creates missing parent folders
        // before writing.
        val file = Files.createTempDirectory("kontext").resolve("a/b.json").toFile()
        val store = GenericJsonStore("test", "b", stored = AtomicStoredFile(file))
        var count by store.int("count", 1)
        var names by store.list("names", Codec.STRING)
        count = 5
        names = listOf("a", "b")
        store.flush()
        // A second store over the same file must read back the values the flush wrote.
        val again = GenericJsonStore("test", "b", stored = AtomicStoredFile(file))
        assertEquals(5, again.int("count").value)
        assertEquals(listOf("a", "b"), again.list("names", Codec.STRING).value)
        // With unparsable content the store is expected to fall back to the default passed to int,
        // here 7.
        file.writeText("not json")
        assertEquals(7, GenericJsonStore("test", "b", stored = AtomicStoredFile(file)).int("count", 7).value)
    }

    /** Keeps the text in memory; a write fails while [fail] is set, and the first while [slow] is set takes 300 ms. */
    private class MemoryFile : AbstractStoredFile() {
        var text: String? = null
        var fail = false
        var slow = false
        /**
         * Released once the slow write has begun, so the test can change a value while that write
         * is in progress.
         */
        val writing = CountDownLatch(1)
        override fun read() = text
        override fun write(text: String) {
            check(!fail) { "disk full" }
            // slow is cleared first, so only the first write after it is set sleeps; the 300 ms
            // gives the test time to act.
            if (slow) { slow = false; writing.countDown(); Thread.sleep(300) }
            this.text = text
        }
    }

    @Test
    fun `a store keeps a change whose save failed or ran while it was made`() {
        val file = MemoryFile()
        val store = GenericJsonStore("test", "c", stored = file)
        var count by store.int("count", 1)
        // The first flush fails inside write; the test expects the next flush to still save the
        // unchanged default, 1.
        file.fail = true
        store.flush()
        file.fail = false
        store.flush()
        assertTrue("\"count\": 1" in file.text!!)

        count = 2
        file.slow = true
        // The debounced save runs on another thread; the change below comes while it writes.
        val saving = thread { store.flush() }
        // Blocks until write has started, so the text being written already holds 2 when count
        // becomes 3.
        file.writing.await()
        count = 3
        saving.join()
        // This last flush must write 3, so a change made during a save is expected to stay
        // pending.
        store.flush()
        assertTrue("\"count\": 3" in file.text!!)
    }

    @Test
    fun `scoreboard sidebar changes are posted as an update event`() {
        // Installed on the shared client, so the scoreboard read finds this objective in the
        // sidebar.
        val level = ClientLevel().also { mc.level = it }
        val objective = Objective("side", Component.literal("SKYBLOCK"))
        level.scoreboard.setDisplayObjective(DisplaySlot.SIDEBAR, objective)
        // Higher score first: the expected lines list Purse, score 2, before Area, score 1.
        level.scoreboard.setScore(objective, "Purse: 10", 2)
        level.scoreboard.setScore(objective, "Area: Hub", 1)
        val events = mutableListOf<ScoreboardUpdateEvent>()
        KontextEvents.Scoreboard.UPDATE.register { events += it }
        MinecraftScoreboard.getLines()
        // Ten end-of-tick events; exactly one UPDATE event is expected, with both lines in its
        // added list.
        repeat(10) { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc) }
        assertEquals(listOf("Purse: 10", "Area: Hub"), MinecraftScoreboard.getLines())
        assertEquals(listOf("Purse: 10", "Area: Hub"), events.single().added)
    }

    @Test
    fun `messages reach the chat on the game thread and commands the connection`() {
        mc.connection = ClientPacketListener()
        MinecraftMessages.display("<red>hello")
        // display only queues the message; it appears in chat once runTasks runs the game-thread
        // queue.
        assertTrue(mc.gui.hud.chat.messages.none { it.string == "hello" })
        mc.runTasks()
        assertTrue(mc.gui.hud.chat.messages.any { it.string == "hello" })
        MinecraftCommands.send("/warp hub")
        // Both sends are expected on the connection in call order, the one with client = false
        // included.
        MinecraftCommands.send("/pay", client = false)
        assertEquals(listOf("/warp hub", "/pay"), mc.connection.sent)
    }

    @Test
    fun `a module whose initializer fails is skipped and the next still loads`() {
        // Bbb throws in its initializer; loading goes on, and Aaa and Ccc are recorded in that
        // order.
        KontextAnnotationLoader.init("foo.starred.kontext.jobs.modules")
        assertEquals(listOf("Aaa", "Ccc"), loadedModules)
    }

    @Test
    fun `versions compare by number, then stage`() {
        // Parts compare as numbers: 10 beats 9, though "1.10" sorts before "1.9" as text.
        assertTrue(KontextVersion("1.10.0") > KontextVersion("1.9.3"))
        // A pre-release stage ranks below the plain release.
        assertTrue(KontextVersion("2.0.0-beta.2") < KontextVersion("2.0.0"))
        // Between stages of one number, alpha ranks below beta.
        assertTrue(KontextVersion("2.0.0-alpha.1") < KontextVersion("2.0.0-beta.1"))
    }
}
