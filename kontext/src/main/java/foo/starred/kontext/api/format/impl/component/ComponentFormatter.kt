/*
 * Builds literal components and writes components back as text with legacy § codes. colored
 * writes codes only where the codes of the style change: the legacy colour nearest to the
 * segment's colour and its formats, or §r and its formats when it has no colour.
 */
package foo.starred.kontext.api.format.impl.component

import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.network.chat.Style
import net.minecraft.network.chat.TextColor
import java.util.Optional

object ComponentFormatter {

    private val COLORS = ChatFormatting.entries.filter { it.isColor }

    fun literal(text: String, init: MutableComponent.() -> Unit = {}): MutableComponent =
        Component.literal(text).apply(init)

    fun colored(component: Component): String {
        val builder = StringBuilder()
        var last = ""
        component.visit({ style, text ->
            val color = style.color?.let(::nearest)
            val formats = formats(style)
            val codes = (color?.let { "§${it.char}" } ?: "") + formats
            if (codes != last) {
                builder.append(if (color != null || last.isEmpty()) codes else "§r$formats")
                last = codes
            }
            builder.append(text)
            Optional.empty<Unit>()
        }, Style.EMPTY)
        return builder.toString()
    }

    private fun formats(style: Style): String = buildString {
        if (style.isObfuscated) append("§k")
        if (style.isBold) append("§l")
        if (style.isStrikethrough) append("§m")
        if (style.isUnderlined) append("§n")
        if (style.isItalic) append("§o")
    }

    private fun nearest(color: TextColor): ChatFormatting = COLORS.minBy {
        val value = color.value
        val other = it.color!!
        val r = (value shr 16 and 0xFF) - (other shr 16 and 0xFF)
        val g = (value shr 8 and 0xFF) - (other shr 8 and 0xFF)
        val b = (value and 0xFF) - (other and 0xFF)
        r * r + g * g + b * b
    }

}
