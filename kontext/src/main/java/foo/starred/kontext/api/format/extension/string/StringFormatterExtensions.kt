/*
 * Exposes StringFormatter.strip as an extension on chat components.
 */
package foo.starred.kontext.api.format.extension.string

import foo.starred.kontext.api.format.impl.string.StringFormatter
import net.minecraft.network.chat.Component

fun Component.stripped(): String = StringFormatter.strip(this)
