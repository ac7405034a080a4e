/*
 * Checks that a scheduler counts ticks separately for each phase, and that Screen.open() takes
 * effect only once the game's queued tasks run.
 */
package foo.starred.snowbird

import foo.starred.snowbird.api.scheduling.scheduler.extensions.clientTicks
import foo.starred.snowbird.api.scheduling.scheduler.extensions.start
import foo.starred.snowbird.api.scheduling.scheduler.impl.AbstractScheduler
import foo.starred.snowbird.utils.open
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertSame

/** Job 24: the older API's scheduler and Screen.open() through the game stand-in. */
class SnowbirdTest {

    @Test
    fun `a task runs after its ticks, in its own phase only`() {
        val scheduler = object : AbstractScheduler() {}
        val ran = mutableListOf<String>()
        scheduler.schedule(2.clientTicks) { ran += "end" }
        scheduler.schedule(1.clientTicks.start) { ran += "start" }
        // The unmarked task counts one of its two ticks here; the start-phase task is not
        // advanced.
        scheduler.client1()
        assertEquals(emptyList(), ran)
        scheduler.client0()
        assertEquals(listOf("start"), ran)
        scheduler.client1()
        assertEquals(listOf("start", "end"), ran)
        // A start-phase delay paired with an interval in the other phase is refused.
        assertFailsWith<IllegalArgumentException> { scheduler.repeat(2.clientTicks.start, 1.clientTicks) {} }
    }

    @Test
    fun `open sets the screen on the next game tick`() {
        val mc = Minecraft.getInstance()
        val screen = object : Screen(Component.literal("demo")) {}
        screen.open()
        // open() only queues the screen change; running the queued tasks applies it.
        mc.runTasks()
        assertSame(screen, mc.gui.screen())
    }
}
