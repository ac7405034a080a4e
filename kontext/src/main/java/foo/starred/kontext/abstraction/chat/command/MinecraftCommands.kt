/*
 * Sends a command through the current connection, either by the client's own command path or as a
 * raw command packet. When no connection exists, nothing is sent.
 */
package foo.starred.kontext.abstraction.chat.command

import foo.starred.kontext.abstraction.client.extension.client
import net.minecraft.network.protocol.game.ServerboundChatCommandPacket

public object MinecraftCommands {
    public fun send(content: String, client: Boolean = true): Unit =
        if (client) {
            client(content)
        } else {
            server(content)
        }

    public fun client(content: String) {
        // removePrefix strips only one leading slash, so "//tp" is sent as "/tp".
        client.connection?.sendCommand(content.removePrefix("/"))
    }

    public fun server(content: String) {
        client.connection?.send(ServerboundChatCommandPacket(content.removePrefix("/")))
    }
}
