/*
 * Records each update source's installed version, starts asynchronous update checks, and shows the
 * results on the first title screen. Each track call whose version differs from the stored one
 * saves it and checks from the previous version, adding the result to post. Every call also checks
 * the current version, adding any update to pre. Client start waits for the checks queued so far,
 * so both lists are filled before the title screen opens.
 */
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

object Main : ClientModInitializer {
    /**
     * Each check's chained future; copy-on-write lets callbacks append while CLIENT_STARTED takes
     * a snapshot.
     */
    private val futures = CopyOnWriteArrayList<CompletableFuture<*>>()

    val logger: Logger = LoggerFactory.getLogger("Updater")
    /**
     * pre holds available updates, post holds what changed since the version last recorded.
     */
    val pre = CopyOnWriteArrayList<UpdateSourceData>()
    val post = CopyOnWriteArrayList<UpdateSourceData>()

    // Set once the update screen has been handled on the first title screen
    var handled = false

    override fun onInitializeClient() {
        UpdaterJsonStore.load()

        ClientLifecycleEvents.CLIENT_STARTED.register { _ ->
            runCatching {
                // Only futures queued before this point are awaited. Each ends in exceptionally
                // returning null, so one failed check does not make join throw.
                CompletableFuture
                    .allOf(*futures.toTypedArray())
                    .join()
            }.onFailure {
                logger.error("Failed to finish all update checks: ${it.message}")
            }
        }

        ScreenEvents.AFTER_INIT.register { _, screen, _, _ ->
            if (screen !is TitleScreen)
                return@register

            if (handled)
                return@register

            // Set before opening, so returning to the title screen later does not reopen an update
            // screen.
            handled = true

            // Pending updates win; post is shown only when pre is empty.
            if (pre.isNotEmpty())
                PreUpdateScreen(pre).open()
            else if (post.isNotEmpty())
                PostUpdateScreen(post).open()
        }
    }

    fun track(source: IUpdateSource, version: String) {
        // Null on the first track of this source id.
        val previous = UpdaterJsonStore.versions.value[source.id]

        // E.g. stored 1.0.0, now 1.1.0: the store becomes 1.1.0 and check("1.0.0") describes the
        // change. With nothing stored, the check starts from 0.0.0.
        if (previous != version) {
            UpdaterJsonStore.versions.update { this[source.id] = version }
            UpdaterJsonStore.save()

            runCatching {
                source.check(previous ?: "0.0.0").apply {
                    futures += thenAccept {
                        // A null result becomes an entry whose old value falls back to version
                        // when nothing was stored.
                        post += it ?: UpdateSourceData(
                            source.id,
                            source.name,
                            previous ?: version,
                            version,
                            "Initial installation.",
                            null,
                            "",
                        )
                    }.exceptionally { throwable ->
                        logger.error(
                            "Failed to check previous version for ${source.name} (${source.id}): ${throwable.message}"
                        )

                        null
                    }
                }
            }.onFailure {
                logger.error(
                    "Failed to initiate previous version check for ${source.name} (${source.id}): ${it.message}"
                )
            }
        }

        // Runs on every call, changed or not; a null result means no update.
        runCatching {
            source.check(version).apply {
                futures += thenAccept { data ->
                    data ?: return@thenAccept

                    // Hides only the exact version that was skipped, so a newer release is still
                    // listed.
                    if (UpdaterJsonStore.skipped.value[data.id] == data.new)
                        return@thenAccept

                    pre += data
                }.exceptionally { throwable ->
                    logger.error(
                        "Failed to check updates for ${source.name} (${source.id}): ${throwable.message}"
                    )
                    null
                }
            }
        }.onFailure {
            logger.error(
                "Failed to initiate update check for ${source.name} (${source.id}): ${it.message}"
            )
        }
    }
}
