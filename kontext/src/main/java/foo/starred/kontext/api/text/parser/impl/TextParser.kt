/*
 * Turns tagged text into a component tree. A tag is a ChatFormatting colour or format name
 * (<red>, <dark_gray>, <bold>), a hex colour <#RRGGBB>, a colour given as a signed decimal ARGB int
 * (<-4676865>, alpha dropped), or <r> / <reset>. With parseCodes, § or & followed by a legacy code
 * works too, a colour code ending the styles open before it. Each tag opens a ParserFrame whose
 * action styles all the text after it, so styles add up; a reset closes every open frame. A tag
 * that is unknown or has no closing '>' stays in the text as written.
 */
package foo.starred.kontext.api.text.parser.impl

import foo.starred.kontext.api.text.parser.data.ParserFrame
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.network.chat.Style

private val HEX = Regex("#[0-9a-fA-F]{6}")
private val ARGB = Regex("-?\\d{1,10}")

/**
 * The plain-call form, as MinecraftMessages.display uses it.
 */
fun parse(text: String): MutableComponent = text.parse()

fun String.parse(parseCodes: Boolean = false): MutableComponent {
    val text = this
    val frames = ArrayDeque<ParserFrame>()
    frames.addLast(ParserFrame(Component.empty()) { it })
    val buffer = StringBuilder()

    fun flush() {
        if (buffer.isEmpty()) return
        frames.last().component.append(Component.literal(buffer.toString()))
        buffer.setLength(0)
    }

    // Folds every frame but the root into its parent; a frame that got no text is dropped.
    fun reset() {
        flush()
        while (frames.size > 1) {
            val frame = frames.removeLast()
            if (frame.component.siblings.isNotEmpty()) frames.last().component.append(frame.action(frame.component))
        }
    }

    fun open(style: Style) {
        flush()
        frames.addLast(ParserFrame(Component.empty()) { it.withStyle(style) })
    }

    var i = 0
    while (i < text.length) {
        val c = text[i]
        if (c == '<') {
            val end = text.indexOf('>', i + 1)
            val name = if (end > 0) text.substring(i + 1, end) else null
            if (name == "r" || name == "reset") {
                reset()
                i = end + 1
                continue
            }
            val style = name?.let(::style)
            if (style != null) {
                open(style)
                i = end + 1
                continue
            }
        } else if (parseCodes && (c == '§' || c == '&') && i + 1 < text.length) {
            val formatting = ChatFormatting.getByCode(text[i + 1])
            if (formatting != null) {
                // As in legacy text, a colour code (and §r) ends the styles before it.
                if (!formatting.isFormat) reset()
                if (formatting != ChatFormatting.RESET) open(Style.EMPTY.applyFormat(formatting))
                i += 2
                continue
            }
        }
        buffer.append(c)
        i++
    }
    reset()
    return frames.last().component
}

private fun style(name: String): Style? {
    ChatFormatting.getByName(name)?.takeIf { it != ChatFormatting.RESET }?.let { return Style.EMPTY.applyFormat(it) }
    if (HEX.matches(name)) return Style.EMPTY.withColor(name.substring(1).toInt(16))
    if (ARGB.matches(name)) return name.toIntOrNull()?.let { Style.EMPTY.withColor(it) }
    return null
}
