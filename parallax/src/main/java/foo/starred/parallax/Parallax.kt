/*
 * Serves as the Fabric client entry point and holds values shared across the library: identifying
 * constants, an SLF4J logger named after name, and the Minecraft client instance. LOGGER and
 * client are set once, when the object is first initialised, and @JvmField makes them plain static
 * fields for Java callers. onInitializeClient sets up ParallaxRenderQueue between two log
 * messages.
 */
package foo.starred.parallax

import foo.starred.parallax.core.queue.impl.ParallaxRenderQueue
import kotlin.jvm.JvmField
import net.fabricmc.api.ClientModInitializer
import net.minecraft.client.Minecraft
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 *  [Parallax] is a world-space rendering library for Minecraft,
 *  built to support mod developers with rendering.
 */
object Parallax : ClientModInitializer {

    /**
     *  The current version of Parallax,
     *  following Calendar Versioning (CalVer).
     */
    const val version: String = "2026.12.1"

    /**
     *  The identifier of Parallax.
     */
    const val id: String = "parallax"

    /**
     *  The name of Parallax.
     */
    const val name: String = "Parallax"

    /**
     *  The Slf4J [Logger] that other classes refer
     *  to for logging information or messages.
     */
    @JvmField
    val LOGGER: Logger = LoggerFactory.getLogger(name)

    /**
     *  The shared client instance used for rendering and
     *  accessing game resources.
     */
    @JvmField
    val client: Minecraft =
        Minecraft.getInstance()

    /**
     *  The main client initialiser. Invoked by Fabric Loader upon
     *  initialising the client environment.
     */
    override fun onInitializeClient() {
        LOGGER.info("$name initialising...")
        ParallaxRenderQueue.init()
        // This line runs only if ParallaxRenderQueue.init() returns without throwing, so the
        // message confirms that setup finished.
        LOGGER.info("$name initialised.")
    }
}
