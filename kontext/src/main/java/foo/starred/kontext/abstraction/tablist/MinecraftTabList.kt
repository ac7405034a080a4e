/*
 * Every tenth client tick, the listed online players are sorted into tab-list order, capped at 80,
 * and rendered with the overlay's display names. The names are then split into columns of 20 and
 * cached with plain-text copies. When the columns differ from the cache, the cache is replaced and
 * a TabListUpdateEvent is fired with the old and new lines and components. A missing HUD or an
 * empty player list clears a non-empty cache, and joining or leaving a server clears it too.
 */
package foo.starred.kontext.abstraction.tablist

import foo.starred.kontext.abstraction.client.impl.MinecraftClient
import foo.starred.kontext.abstraction.gui.MinecraftGui
import foo.starred.kontext.api.format.extension.string.stripped
import foo.starred.kontext.core.annotations.loader.LoadableKontextModule
import foo.starred.kontext.core.event.data.TabListUpdateEvent
import foo.starred.kontext.core.event.impl.KontextEvents
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.components.PlayerTabOverlay
import net.minecraft.client.multiplayer.PlayerInfo
import net.minecraft.network.chat.Component
import net.minecraft.world.level.GameType

/**
 * Utility object for interacting with the Minecraft tab list. This provides access to the tab list display
 * and its associated components.
 */
@LoadableKontextModule
object MinecraftTabList {
    /**
     * Higher tabListOrder comes first, then non-spectators before spectators because false sorts
     * before true. Players without a team sort as an empty team name, ahead of named teams, and
     * ties fall back to case-insensitive profile names.
     */
    private val comparator = compareByDescending<PlayerInfo> { it.tabListOrder }
        .thenBy { it.gameMode == GameType.SPECTATOR }
        .thenBy { it.team?.name ?: "" }
        .thenBy(String.CASE_INSENSITIVE_ORDER) { it.profile.name() }

    /**
     * Tick counter that limits polling to every tenth tick.
     */
    private var ticks = 0
    private var lines = listOf<List<String>>()
    private var components = listOf<List<Component>>()

    init {
        ClientTickEvents.END_CLIENT_TICK.register { _: Minecraft ->
            if (++ticks % 10 != 0) return@register

            val instance = getInstanceNullable()
            if (instance == null) {
                if (components.isNotEmpty()) reset()
                return@register
            }

            // getSorted reads the connection directly, so the list is empty while no connection
            // exists, and that also clears the cache.
            val list = getSorted()
            if (list.isEmpty()) {
                if (components.isNotEmpty()) reset()
                return@register
            }

            val cachedComponents = components
            val cachedLines = lines

            // At most 80 names become up to four inner lists of 20. For example, 45 players give
            // columns of sizes 20, 20 and 5.
            val newComponents = list
                .asSequence()
                .take(80)
                .map(instance::getNameForDisplay)
                .chunked(20)
                .toList()
            // No update needed
            if (newComponents == cachedComponents) return@register

            // Stripping each entry separately keeps the column shape identical to the component
            // lists.
            val newLines = newComponents.map { it.map(Component::stripped) }

            components = newComponents
            lines = newLines

            KontextEvents.TabList.UPDATE.invoker()(
                TabListUpdateEvent(
                    cachedLines,
                    newLines,
                    cachedComponents,
                    newComponents
                )
            )
        }

        ClientPlayConnectionEvents.JOIN.register { _, _, _ -> reset() }
        ClientPlayConnectionEvents.DISCONNECT.register { _, _ -> reset() }
    }

    fun getInstance(): PlayerTabOverlay = MinecraftGui.instance.hud.tabList

    /**
     * The tick handler uses this nullable variant so polling is skipped while no HUD is available.
     */
    fun getInstanceNullable(): PlayerTabOverlay? = MinecraftGui.instanceNullable?.hud?.tabList

    /**
     * Gets a list of the current online players on the server.
     *
     * The sorted players are sorted by how they should show up in the tab list.
     */
    fun getUnsorted(): List<PlayerInfo> {
        // toList copies the player collection, and an absent connection yields an empty list.
        return MinecraftClient.getInstance().connection?.listedOnlinePlayers?.toList() ?: emptyList()
    }

    fun getSorted(): List<PlayerInfo> {
        return getUnsorted().sortedWith(comparator)
    }

    /**
     * Keeps only entries whose profile UUID is version 4, in unsorted order.
     */
    fun getPlayers(): List<PlayerInfo> {
        return getUnsorted()
            .filter { it.profile.id().version() == 4 }
    }

    /**
     * Gets the lines of the tab list display component.
     *
     * If no components are being displayed, it will return an empty list.
     */
    fun getLines(): List<List<String>> {
        return lines
    }

    fun getComponents(): List<List<Component>> {
        return components
    }

    /**
     * Unlike the scoreboard cache, there is no title to clear here.
     */
    private fun reset() {
        lines = emptyList()
        components = emptyList()
    }
}
