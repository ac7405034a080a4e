/*
 * Gives access to the local player, the signed-in user's name and id, and the open container menu.
 * getInstance throws when there is no player, whereas getInstanceNullable returns null.
 */
package foo.starred.kontext.abstraction.player

import foo.starred.kontext.Kontext
import foo.starred.kontext.abstraction.client.impl.MinecraftClient
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import java.util.UUID

object MinecraftPlayer {
    fun getInstance(): Player = getInstanceNullable()!!
    fun getInstanceNullable(): Player? = MinecraftClient.getInstance().player
    fun getName(): String = MinecraftClient.getInstance().user.name
    fun getUuid(): UUID = MinecraftClient.getInstance().user.profileId
    fun getContainer(): AbstractContainerMenu? = getInstanceNullable()?.containerMenu

    /**
     * Joins through the session service with the user's id and access token. Any exception is
     * logged and yields false, and the server id, which is random by default, is returned in
     * either case.
     */
    fun authenticate(server: String = UUID.randomUUID().toString(), error: String = "Failed to authenticate with Mojang!"): Pair<Boolean, String> = try {
        MinecraftClient.getInstance().services().sessionService().joinServer(getUuid(), MinecraftClient.getInstance().user.accessToken, server)
        true to server
    } catch (e: Exception) {
        Kontext.LOGGER.error(error, e)
        false to server
    }
}
