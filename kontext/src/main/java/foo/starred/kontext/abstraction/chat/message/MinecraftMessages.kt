/*
 * Wraps client chat. send hands raw text to the server connection if one exists. Both display
 * overloads queue a client-side system message on the client thread and skip it when no chat
 * instance exists.
 */
package foo.starred.kontext.abstraction.chat.message

import foo.starred.kontext.abstraction.chat.generic.MinecraftChat
import foo.starred.kontext.abstraction.client.extension.client
import foo.starred.kontext.api.text.parser.impl.parse

import net.minecraft.network.chat.Component

object MinecraftMessages {

    fun send(content: String) {
        client.connection?.sendChat(content)
    }

    fun display(message: String) {
        client.execute {
            MinecraftChat.instanceNullable?.addClientSystemMessage(parse(message))
        }
    }

    fun display(message: Component) {
        client.execute {
            MinecraftChat.instanceNullable?.addClientSystemMessage(message)
        }
    }
}
