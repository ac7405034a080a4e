package foo.starred.updater

import foo.starred.cascade.primitives.base.impl.IPrimitiveElement
import foo.starred.cascade.primitives.impl.TextPrimitive
import foo.starred.cascade.screen.CascadeScreen
import foo.starred.stubs.http.FolderHttpServer
import foo.starred.updater.logic.core.UpdaterJsonStore
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.minecraft.client.gui.screens.TitleScreen
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.nio.file.Paths
import kotlin.test.assertTrue

/** The game's part for the updater tests: the web answers from src/test/resources/web and one client start. */
object StandIn {
    val game = File(System.getProperty("fabric.gameDir"))

    init {
        game.deleteRecursively()
        val web = Paths.get(StandIn::class.java.getResource("/web")!!.toURI())
        System.setProperty("starred.web.base", FolderHttpServer.start(web))
        Main.onInitializeClient()
    }

    /** A fresh run: nothing listed yet and the title screen not seen. */
    fun reset() {
        UpdaterJsonStore.skipped.update { clear() }
        Main.pre.clear()
        Main.post.clear()
        Main.handled = false
    }

    /** The game fires client start, which waits for the checks queued so far. */
    fun start() = ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(Minecraft.getInstance())

    fun titleScreen(): Screen? {
        Minecraft.getInstance().gui.setScreen(TitleScreen())
        return Minecraft.getInstance().gui.screen()
    }

    private fun all(element: IPrimitiveElement<*>): List<IPrimitiveElement<*>> = listOf(element) + element.children.flatMap(::all)

    /** Every line of text the screen's scene holds. */
    fun texts(screen: Screen?): List<String> =
        all((screen as CascadeScreen).scene).filterIsInstance<TextPrimitive>().flatMap { it.texts.map(Component::getString) }

    /** A press in the middle of the button labelled [label]. */
    fun press(screen: Screen?, label: String) {
        val scene = (screen as CascadeScreen).scene.apply { layout() }
        val button = all(scene).filterIsInstance<TextPrimitive>().single { it.text.string == label }.parent!!
        scene.press(button.x + button.width / 2, button.y + button.height / 2, 0)
    }

    /** Presses Update Now and waits for the downloads; the worker waits for this game's pid: stop it and give its command. */
    fun update(screen: Screen?): List<String> {
        press(screen, "Update Now")
        val deadline = System.currentTimeMillis() + 20_000
        while ("Downloaded! (Restart)" !in texts(screen) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue("Downloaded! (Restart)" in texts(screen), "${texts(screen)}")
        val worker = ProcessHandle.current().children().filter {
            it.info().arguments().orElse(emptyArray()).any { a -> a.endsWith("worker.jar") }
        }.findFirst().orElseThrow()
        // Read from /proc, as info().arguments() ends at an empty argument (no old jar).
        val command = File("/proc/${worker.pid()}/cmdline").readText().split('\u0000').dropLast(1)
        worker.destroy()
        worker.onExit().join()
        return command
    }

    /** What the block logged (slf4j-simple writes to System.err). */
    fun logged(block: () -> Unit): String {
        val err = System.err
        val out = ByteArrayOutputStream()
        System.setErr(PrintStream(out, true))
        try {
            block()
        } finally {
            System.setErr(err)
        }
        return out.toString().also(err::print)
    }
}
