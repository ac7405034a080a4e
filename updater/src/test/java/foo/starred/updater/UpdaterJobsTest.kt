/*
 * Runs the updater end to end against the served web folder. Checks queued by init and awaited at
 * client start fill Main.pre and Main.post, and the first title screen shows the matching update
 * screen. Its buttons skip, open pages or download, and the downloaded jar goes to a worker
 * process. StandIn.reset before each test clears the lists, the skipped store and the title-screen
 * flag; stored versions and files under the game folder carry over between tests.
 */
package foo.starred.updater

import foo.starred.updater.logic.core.UpdaterJsonStore
import foo.starred.updater.logic.source.impl.GitHubUpdateSource
import foo.starred.updater.logic.source.impl.ModrinthUpdateSource
import foo.starred.updater.ui.impl.post.PostUpdateScreen
import foo.starred.updater.ui.impl.pre.PreUpdateScreen
import net.minecraft.client.Minecraft
import net.minecraft.util.Util
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue

/** Jobs 19 to 22: the updater as a mod tracking itself (GitHub) and a demo mod (Modrinth) sees it. */
class UpdaterJobsTest {
    @BeforeEach
    fun fresh() = StandIn.reset()

    @Test
    fun `job 19 - init lists a newer release in pre and a version change in post`() {
        // Last run had updater 0.9.0 and demo 1.0.0; both now run 1.0.0 (their fabric.mod.json).
        UpdaterJsonStore.versions.update { this["updater"] = "0.9.0"; this["demo"] = "1.0.0" }
        GitHubUpdateSource("starred/updater").init()
        ModrinthUpdateSource("demo").init()
        StandIn.start()

        // Only demo is listed in pre; the updater appears only in post.
        val pre = Main.pre.single()
        assertEquals(listOf("demo", "Demo Mod", "1.0.0", "1.1.0"), listOf(pre.id, pre.name, pre.current, pre.new))
        assertEquals("https://cdn.modrinth.com/data/demo/versions/AbC123/demo-1.1.0.jar", pre.download)
        assertEquals("https://modrinth.com/mod/demo/version/AbC123", pre.page)
        // The stable v1.0.0 is taken over the newer prerelease listed first.
        val post = Main.post.single()
        assertEquals(listOf("updater", "Updater", "0.9.0", "v1.0.0"), listOf(post.id, post.name, post.current, post.new))
        // After the check the store holds the running version, without the tag's v.
        assertEquals("1.0.0", UpdaterJsonStore.versions.value["updater"])
    }

    @Test
    fun `job 20 - the first title screen opens the pre screen, skip asks once then stores`() {
        // Demo has no stored version here, yet the pre screen still lists its 1.1.0.
        ModrinthUpdateSource("demo").init()
        StandIn.start()

        val screen = assertIs<PreUpdateScreen>(StandIn.titleScreen())
        val shown = StandIn.texts(screen)
        assertTrue(listOf("Demo Mod", "1.1.0", "Demo 1.1.0", " • New tricks", "Available Updates: 1 mod").all { it in shown }, "$shown")

        // The first press only relabels the button to Confirm Skip? and stores nothing; the second
        // press stores 1.1.0 and closes the screen.
        StandIn.press(screen, "Skip Versions")
        assertTrue("Confirm Skip?" in StandIn.texts(screen))
        assertEquals(null, UpdaterJsonStore.skipped.value["demo"])
        StandIn.press(screen, "Confirm Skip?")
        assertEquals("1.1.0", UpdaterJsonStore.skipped.value["demo"])
        assertNotEquals<Any?>(screen, Minecraft.getInstance().gui.screen())
        // Only the first title screen opens an update screen.
        assertFalse(StandIn.titleScreen() is PreUpdateScreen)
    }

    @Test
    fun `job 21 - with nothing to update the title screen opens the post screen`() {
        // Only the updater is tracked and nothing newer is served for it, so pre stays empty and
        // the post screen opens instead.
        UpdaterJsonStore.versions.update { this["updater"] = "0.9.0" }
        GitHubUpdateSource("starred/updater").init()
        StandIn.start()

        val screen = assertIs<PostUpdateScreen>(StandIn.titleScreen())
        val shown = StandIn.texts(screen)
        assertTrue(listOf("Updater", "v1.0.0", "Updater 1.0.0", " • Checks GitHub and Modrinth", "Updated Mods: 1").all { it in shown }, "$shown")
        StandIn.press(screen, "View on Web")
        // Util.OPENED records the address instead of opening a browser.
        assertEquals("https://github.com/starred/updater/releases/tag/v1.0.0", Util.OPENED.last())
    }

    @Test
    fun `job 22 - update downloads the jar and the worker swaps it into mods`() {
        val mods = File(StandIn.game, "mods").apply { mkdirs() }
        val old = File(mods, "demo-1.0.0.jar").apply { writeText("old jar") }
        UpdaterJsonStore.versions.update { this["demo"] = "1.0.0" }
        ModrinthUpdateSource("demo").init()
        StandIn.start()
        val screen = assertIs<PreUpdateScreen>(StandIn.titleScreen())

        // The worker command ends with this game's pid, the old jar, the downloaded jar and the
        // target; the download lands under config/updater/jars.
        val command = StandIn.update(screen)

        val served = StandIn::class.java.getResource("/web/data/demo/versions/AbC123/demo-1.1.0.jar")!!.readBytes()
        val jar = File(StandIn.game, "config/updater/jars/demo-1.1.0.jar")
        assertContentEquals(served, jar.readBytes())
        val target = File(mods, "demo-1.1.0.jar")
        assertEquals(
            listOf(ProcessHandle.current().pid().toString(), old.absolutePath, jar.absolutePath, target.absolutePath),
            command.takeLast(4)
        )

        // The same worker on a game pid that has ended swaps the jars.
        val ended = ProcessBuilder(command[0], "-version").start().apply { waitFor() }.pid()
        // Running the worker's own executable with -version gives the pid of a process that has
        // already ended. Putting it in place of the game pid lets the worker go ahead and swap the
        // jars, with the wait bounded at 30 seconds.
        val run = ProcessBuilder(command.dropLast(4) + listOf(ended.toString()) + command.takeLast(3)).inheritIO().start()
        assertTrue(run.waitFor(30, TimeUnit.SECONDS))
        // The swap deletes both the old jar and the downloaded copy, leaving only the target with
        // the served bytes.
        assertFalse(old.exists())
        assertFalse(jar.exists())
        assertContentEquals(served, target.readBytes())
    }
}
