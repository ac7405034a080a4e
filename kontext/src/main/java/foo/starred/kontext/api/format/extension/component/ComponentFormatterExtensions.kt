/*
 * Wraps text conversions as extensions: strings go through ComponentFormatter.literal with an init
 * block, components through ComponentFormatter.colored, and strings are parsed with their visual
 * order text returned, singly or mapped over a collection.
 */
package foo.starred.kontext.api.format.extension.component

import foo.starred.kontext.api.format.impl.component.ComponentFormatter
import foo.starred.kontext.api.text.parser.impl.parse
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.util.FormattedCharSequence

fun String.literal(
    init: MutableComponent.() -> Unit = {},
): MutableComponent =
    ComponentFormatter.literal(this, init)

fun Component.colored(): String =
    ComponentFormatter.colored(this)

fun String.formattedText(): FormattedCharSequence =
    this.parse().visualOrderText

fun Collection<String>.formattedText(): List<FormattedCharSequence> =
    this.map(String::formattedText)
