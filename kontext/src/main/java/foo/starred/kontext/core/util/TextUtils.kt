/*
 * Builds a chat message with a shared coloured prefix and sends it to MinecraftMessages.display.
 * The String form parses its text with codes, runs the block on that text, then passes it to the
 * Component form, which adds the prefix, a space and the text.
 */
package foo.starred.kontext.core.util

import foo.starred.kontext.abstraction.chat.message.MinecraftMessages
import foo.starred.kontext.api.format.extension.component.literal
import foo.starred.kontext.api.text.parser.impl.parse
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent

private val prefix: MutableComponent = "<#61C6EE>[<#72CCF2>K<#82D2F7>o<#93D8FB>n<#A3DEFF>t<#93D8FB>e<#82D2F7>x<#72CCF2>t<#61C6EE>]".parse()

fun String.mod(block: (MutableComponent) -> Unit = {}) {
    // The block here edits only the parsed text; the Component overload then runs with its default
    // empty block.
    this.parse(parseCodes = true).apply(block).mod()
}

fun Component.mod(block: (MutableComponent) -> Unit = {}) {
    // Copied because append changes the component, and prefix is shared by every call.
    val message = prefix
        .copy()
        .append(" ".literal())
        .append(if (this.style.color == null) this.copy().withColor(0xFFFFFF) else this)
            .apply(block)
    MinecraftMessages.display(message)
}
