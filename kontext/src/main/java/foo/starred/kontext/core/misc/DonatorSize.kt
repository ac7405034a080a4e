/*
 * Keeps a table of three-axis scales keyed by player name, fetched from a web endpoint, and
 * applies them to players. The table loads once when the object initializes and can be reloaded by
 * a client command. Each successful load replaces the whole map. Until a load succeeds the map is
 * empty, so fn returns false.
 */
package foo.starred.kontext.core.misc

import foo.starred.kommand.IKommand
import foo.starred.kommand.scopes.KommandCommandScope
import foo.starred.kontext.Kontext
import foo.starred.kontext.core.annotations.loader.LoadableKontextModule
import foo.starred.kontext.core.duck.PlayerDuck
import foo.starred.kontext.core.util.mod
import foo.starred.kontext.core.web.WebUtils
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource
import net.minecraft.world.entity.player.Player
import org.joml.Vector3f

@LoadableKontextModule
object DonatorSize: IKommand<FabricClientCommandSource> {
    /**
     * Reassigned as a whole on each load rather than mutated, so fn reads either the old table or
     * the new one.
     */
    private var map: Map<String, Vector3f> = mapOf()

    override val loader: KommandCommandScope<FabricClientCommandSource> = Kontext.COMMANDS

    /**
     * Applies the stored donator scale to the player, returning whether one was applied.
     */
    @JvmStatic
    fun fn(player: Player): Boolean {
        // Looked up by the player's name string, so players absent from the fetched data get no
        // scale.
        val size = map[player.name.string] ?: return false
        if (player !is PlayerDuck) return false

        player.`kontext$size`(size.x, size.y, size.z)
        return true
    }

    init {
        WebUtils.request("https://data.mod-host.example/donor/sizes") {
            success<Map<String, List<Double>>> {
                // Entries without exactly three numbers are logged and dropped, e.g. [1.0, 2.0];
                // [1.0, 1.5, 1.0] becomes Vector3f(1, 1.5, 1).
                map = mapNotNull { (k, v) ->
                    if (v.size != 3) {
                        Kontext.LOGGER.error("Invalid scale for $k: expected 3 values, got ${v.size}")
                        return@mapNotNull null
                    }

                    k to Vector3f(v[0].toFloat(), v[1].toFloat(), v[2].toFloat())
                }.toMap()
            }
        }

        command("kontext") {
            div("refresh", invoke("scale") {
                "Refreshing player scale data...".mod()

                // Repeats the startup request so the command reloads the same data.
                WebUtils.request("https://data.mod-host.example/donor/sizes") {
                    success<Map<String, List<Double>>> {
                        map = mapNotNull { (k, v) ->
                            if (v.size != 3) {
                                Kontext.LOGGER.error("Invalid scale for $k: expected 3 values, got ${v.size}")
                                return@mapNotNull null
                            }

                            k to Vector3f(v[0].toFloat(), v[1].toFloat(), v[2].toFloat())
                        }.toMap()

                        // Sent only inside the success handler, after the new map is stored.
                        "Successfully reset player scale data".mod()
                    }
                }
            })
        }
    }
}
