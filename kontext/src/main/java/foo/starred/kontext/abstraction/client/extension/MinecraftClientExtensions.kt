/*
 * Exposes the client singleton, plus two helpers that run a block with the client as receiver,
 * queued through execute or schedule.
 */
package foo.starred.kontext.abstraction.client.extension

import foo.starred.kontext.abstraction.client.impl.MinecraftClient

import net.minecraft.client.Minecraft

@JvmField
val client: Minecraft = MinecraftClient.instance

inline fun mainThread(crossinline block: Minecraft.() -> Unit) {
    client.execute {
        block.invoke(client)
    }
}

inline fun nextTick(crossinline block: Minecraft.() -> Unit) {
    client.schedule {
        block.invoke(client)
    }
}
