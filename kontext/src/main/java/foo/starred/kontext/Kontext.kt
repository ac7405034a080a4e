/*
 * Sets up the client side of the mod and holds its shared services: a Gson instance, a background
 * coroutine scope, a logger, a command scope and a JSON store. When the client initialises, it
 * runs the annotation loader, hooks the command scope into client command registration, and
 * arranges for queued shutdown blocks to run when the client stops. Other code queues those blocks
 * through callback() at any time before the client stops.
 */
package foo.starred.kontext

import com.google.gson.Gson
import foo.starred.kommand.scopes.KommandCommandScope
import foo.starred.kontext.api.storage.impl.generic.impl.GenericJsonStore
import foo.starred.kontext.core.annotations.impl.KontextAnnotationLoader
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents
import org.slf4j.Logger
import org.slf4j.LoggerFactory

public object Kontext : ClientModInitializer {
    @JvmField
    public val GSON: Gson = Gson()
    /**
     * Runs on the IO dispatcher, and the SupervisorJob keeps one failing child coroutine from
     * cancelling its siblings or the scope.
     */
    @JvmField
    public val SCOPE: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("Kontext"))
    @JvmField
    public val LOGGER: Logger = LoggerFactory.getLogger("Kontext")
    @JvmField
    public val COMMANDS: KommandCommandScope<FabricClientCommandSource> = KommandCommandScope()
    /**
     * Shutdown blocks, run in the order they were added. Declared before JSON, whose store adds
     * one while this object starts.
     */
    private val callbacks: MutableList<() -> Unit> = mutableListOf()
    @JvmField
    public val JSON: GenericJsonStore = GenericJsonStore("kontext", "config")

    override fun onInitializeClient() {
        LOGGER.info("Kontext initialising...")

        KontextAnnotationLoader.init()
        // The command tree is attached to each dispatcher the client hands out, so commands added
        // to COMMANDS before this event fires are included.
        ClientCommandRegistrationCallback.EVENT.register { dispatcher, _ -> COMMANDS.register(dispatcher) }

        // The list is read when the client stops, not now, so blocks queued after initialisation
        // still run.
        ClientLifecycleEvents.CLIENT_STOPPING.register {
            callbacks.forEach { it() }
        }

        LOGGER.info("Kontext finished initialisation.")
    }

    public fun callback(block: () -> Unit) {
        callbacks.add(block)
    }
}
