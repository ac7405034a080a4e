/*
 * Reads the chat size from the client options and pads or repeats text to fit that width, measured
 * in font pixels.
 */
package foo.starred.kontext.abstraction.chat.generic

import foo.starred.kontext.abstraction.client.extension.client
import foo.starred.kontext.abstraction.gui.MinecraftGui
import foo.starred.kontext.abstraction.text.measurer.MinecraftFontMeasurer
import net.minecraft.client.gui.components.ChatComponent
import kotlin.math.roundToInt

public object MinecraftChat {
    public val instance: ChatComponent get() = MinecraftGui.instance.hud.chat
    /**
     * Safe calls give null when the GUI or its hud is absent, instead of going through instance.
     */
    public val instanceNullable: ChatComponent? get() = MinecraftGui.instanceNullable?.hud?.chat

    public val width: Int get() {
        val width = client.options.chatWidth().get()
        return ChatComponent.getWidth(width)
    }
    public val height: Int get() {
        val unfocusedHeight = client.options.chatHeightUnfocused().get()
        val focusedHeight = client.options.chatHeightFocused().get()
        val height = if (instance.isChatFocused) focusedHeight else unfocusedHeight
        // The height depends on focus, so the value can change between two reads.
        return ChatComponent.getHeight(height)
    }

    public fun repeat(content: String): String {
        // Integer division drops the remainder: width 320 and content 6 give 53 copies. Content
        // with no width is returned as it is.
        val amount = width / (MinecraftFontMeasurer.width(content).takeIf { it > 0 } ?: return content)
        return content.repeat(amount)
    }

    public fun center(content: String): String {
        val width = width
        val contentWidth = MinecraftFontMeasurer.width(content)

        if (contentWidth >= width)
            return content

        val spaceWidth = MinecraftFontMeasurer.width(" ")
        // Half the free width is divided by the width of one space. For width 320, content 100 and
        // space 4, this gives 27.5, which rounds to 28 spaces.
        val spaceBetween = ((width - contentWidth) / 2F) / spaceWidth
        val spaces = " ".repeat(spaceBetween.roundToInt())

        // Padding goes only on the left, because the text after it is left open.
        return spaces + content
    }
}
