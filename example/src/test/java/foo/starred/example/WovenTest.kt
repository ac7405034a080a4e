/*
 * Runs each WovenJobs method inside a weaving class loader built as Main builds it, so kontext's
 * mixins are applied to the game classes the job touches. The game directory and web settings are
 * system properties and are set only once per JVM. Each job still gets a new loader from
 * MixinLaunch.
 */
package foo.starred.example

import foo.starred.stubs.http.FolderHttpServer
import foo.starred.stubs.launch.MixinLaunch
import java.lang.reflect.InvocationTargetException
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.Test

/** Kontext's jobs that rest on its mixins, run through the same weaving class loader as the example. */
class WovenTest {
    /**
     * Loads WovenJobs by name through the new loader, so the job's classes are woven, then calls
     * the named static method.
     */
    private fun woven(job: String) {
        // The guard keeps later tests from starting another web server or moving the game
        // directory.
        if (System.getProperty("starred.web.base") == null) {
            System.setProperty("fabric.gameDir", Files.createTempDirectory("starred-game").toString())
            System.setProperty("starred.web.base", FolderHttpServer.start(Path.of("web")))
        }
        val parent = WovenTest::class.java.classLoader
        val loader = MixinLaunch.start(parent, Main.mixinConfigs(parent))
        try {
            Class.forName(WovenJobs::class.java.name, true, loader).getMethod(job).invoke(null)
        } catch (e: InvocationTargetException) {
            // Rethrows the job's own exception, so a failed assertion is reported as itself rather
            // than as a reflection wrapper.
            throw e.targetException
        }
    }

    @Test
    fun `item data is resolved from the stack and cached until it changes`() = woven("items")

    @Test
    fun `entity names and synced server health`() = woven("entities")

    @Test
    fun `donator emblems in shown text and sizes on the rendered model`() = woven("donators")
}
