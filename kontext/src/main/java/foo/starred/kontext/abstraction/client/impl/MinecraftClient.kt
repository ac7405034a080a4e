/*
 * Holds the Minecraft singleton, captured once when this object initializes. It reads and writes
 * the clipboard through the keyboard handler and opens URIs with the platform handler.
 */
package foo.starred.kontext.abstraction.client.impl

import net.minecraft.client.Minecraft
import net.minecraft.util.Util

object MinecraftClient {

    @get:JvmName("instance")
    val instance: Minecraft =
        Minecraft.getInstance()

    var clipboard: String
        get() = instance.keyboardHandler.clipboard
        set(value) {
            instance.keyboardHandler.clipboard = value
        }

    fun getInstance(): Minecraft = instance

    infix fun url(url: String) =
        Util.getPlatform().openUri(url)
}
