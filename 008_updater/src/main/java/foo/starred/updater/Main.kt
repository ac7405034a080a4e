package foo.starred.updater

import foo.starred.updater.logic.core.UpdaterJsonStore
import foo.starred.updater.logic.source.base.IUpdateSource
import foo.starred.updater.logic.source.data.UpdateSourceData
import foo.starred.updater.ui.impl.post.PostUpdateScreen
import foo.starred.updater.ui.impl.pre.PreUpdateScreen
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents
import net.minecraft.client.gui.screens.TitleScreen
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList

object Main: ClientModInitializer {
    /**
     * Futures are added from check callbacks and read at client start, so the list is
     * copy-on-write to allow concurrent adds while it is iterated.
     */
    private val futures = CopyOnWriteArrayList<CompletableFuture<*>>()
    val logger: Logger = LoggerFactory.getLogger("updater")
    val pre = CopyOnWriteArrayList<UpdateSourceData>()
    val post = CopyOnWriteArrayList<UpdateSourceData>()
    var bool = false

    override fun onInitializeClient() {
        UpdaterJsonStore.load()

        ClientLifecycleEvents.CLIENT_STARTED.register {
            runCatching {
                // Waits for every check registered so far. Each stored future already logs its own
                // failure and yields null, so a failure here is rare.
                CompletableFuture.allOf(*futures.toTypedArray()).join()
            }.onFailure {
                logger.error("Failed to finish all update checks: ${it.message}")
            }
        }

        ScreenEvents.AFTER_INIT.register { client, screen, scaledWidth, scaledHeight ->
            if(screen !is TitleScreen) return@register
            // Opens at most one screen, on the first title screen init only.
            if(bool) return@register
            bool = true
            // Pending updates take precedence; the post-update list is shown only when no update
            // is pending.
            if(pre.isNotEmpty()) PreUpdateScreen(pre).open()
            else if(post.isNotEmpty()) {
                PostUpdateScreen(post).open()
            }
        }
    }

    fun track(source: IUpdateSource, version: String) {
        val previous = UpdaterJsonStore.versions.value[source.id]

        // A null previous value (never tracked) also counts as a change. The new version is saved
        // before any check runs.
        if(previous != version) {
            UpdaterJsonStore.versions.update { it[source.id] = version }
            UpdaterJsonStore.save()

            runCatching {
                // With no recorded version, "0.0.0" is used for the check.
                val cf = source.check(previous ?: "0.0.0")
                futures.add(cf.thenAccept {
                    // If the check returns null, a placeholder entry is still shown. Its old
                    // version falls back to the current one on first install.
                    post.add(it ?: UpdateSourceData(source.id, source.name, previous ?: version, version, "Initial installation.", null, ""))
                }.exceptionally {
                    logger.error("Failed to check previous version for ${source.name} (${source.id}): ${it.message}")
                    null
                })
            }.onFailure {
                logger.error("Failed to initiate previous version check for ${source.name} (${source.id}): ${it.message}")
            }
        }

        runCatching {
            val cf = source.check(version)
            futures.add(cf.thenAccept {
                if(it == null) return@thenAccept
                // Drops an update only when the user skipped exactly this new version.
                if(UpdaterJsonStore.skipped.value[it.id] == it.new) return@thenAccept
                pre.add(it)
            }.exceptionally {
                logger.error("Failed to check updates for ${source.name} (${source.id}): ${it.message}")
                null
            })
        }.onFailure {
            logger.error("Failed to initiate update check for ${source.name} (${source.id}): ${it.message}")
        }
    }
}
