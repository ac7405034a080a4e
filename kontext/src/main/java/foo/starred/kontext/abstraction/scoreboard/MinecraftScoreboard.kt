/*
 * Polls the client's sidebar objective every tenth client tick and caches its title, up to 15
 * visible score entries as team-formatted components, and plain-text copies of them. When the
 * entry components differ from the cache, the lists are swapped and a ScoreboardUpdateEvent is
 * fired carrying the old and new lines and components. With no scoreboard or no sidebar objective,
 * a non-empty cache is cleared. Joining or leaving a server also clears it, so the getters return
 * null and empty lists until a later poll finds data.
 */
package foo.starred.kontext.abstraction.scoreboard

import foo.starred.kontext.abstraction.client.impl.MinecraftClient
import foo.starred.kontext.api.format.extension.string.stripped
import foo.starred.kontext.core.annotations.loader.LoadableKontextModule
import foo.starred.kontext.core.event.data.ScoreboardUpdateEvent
import foo.starred.kontext.core.event.impl.KontextEvents
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.world.scores.DisplaySlot
import net.minecraft.world.scores.PlayerTeam
import net.minecraft.world.scores.Scoreboard

/**
 * A utility object for interacting with the Minecraft scoreboard system.
 *
 * This object provides functionality to retrieve the lines currently displayed
 * on the player's sidebar scoreboard.
 */
@LoadableKontextModule
object MinecraftScoreboard {
    /**
     * Tick counter that limits polling; ticks 1 through 9 return early and tick 10 reads the
     * sidebar.
     */
    private var ticks = 0
    private var title: Component? = null
    private var lines = listOf<String>()
    private var components = listOf<Component>()

    init {
        ClientTickEvents.END_CLIENT_TICK.register { _: Minecraft ->
            if (++ticks % 10 != 0) return@register

            val instance = getInstance()
            if (instance == null) {
                // The clear runs only while components are cached, so idle ticks do not reassign
                // the fields.
                if (components.isNotEmpty()) reset()
                return@register
            }

            val objective = instance.getDisplayObjective(DisplaySlot.SIDEBAR)
            if (objective == null) {
                if (components.isNotEmpty()) reset()
                return@register
            }

            // The title is stored before the comparison below, so a title change with unchanged
            // entries updates the title without firing an event.
            title = objective.displayName
            // Snapshots of the previous state, taken before reassignment, so the event can report
            // both before and after.
            val cachedComponents = components
            val cachedLines = lines

            // Hidden scores are dropped, the highest value comes first, and ties keep
            // listPlayerScores order because the sort is stable. Each owner name is wrapped with
            // its team's formatting.
            val newComponents = instance.listPlayerScores(objective)
                .asSequence()
                .filter { !it.isHidden }
                .sortedByDescending { it.value() }
                .take(15)
                .map { PlayerTeam.formatNameForTeam(instance.getPlayersTeam(it.owner()), it.ownerName()) }
                .toList()
            if (newComponents == cachedComponents) return@register

            val newLines = newComponents.map { it.stripped() }

            components = newComponents
            lines = newLines

            KontextEvents.Scoreboard.UPDATE.invoker().invoke(
                ScoreboardUpdateEvent(
                    cachedLines,
                    newLines,
                    cachedComponents,
                    newComponents
                )
            )
        }

        // Clearing on join and disconnect keeps one server's sidebar from being reported on the
        // next.
        ClientPlayConnectionEvents.JOIN.register { _, _, _ -> reset() }
        ClientPlayConnectionEvents.DISCONNECT.register { _, _ -> reset() }
    }

    /**
     * Gets the client's [Scoreboard].
     */
    fun getInstance(): Scoreboard? {
        return MinecraftClient.getInstance().level?.scoreboard
    }

    fun getTitle(): Component? {
        return title
    }

    fun getLines(): List<String> {
        return lines
    }

    fun getComponents(): List<Component> {
        return components
    }

    private fun reset() {
        title = null
        lines = emptyList()
        components = emptyList()
    }
}
