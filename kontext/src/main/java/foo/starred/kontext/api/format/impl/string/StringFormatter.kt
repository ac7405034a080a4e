/*
 * Strips section-sign colour codes from text or chat components and recases words separated by
 * spaces, underscores or hyphens.
 */
package foo.starred.kontext.api.format.impl.string

import net.minecraft.network.chat.Component

object StringFormatter {

    /**
     * Removes each § together with the one character after it.
     */
    val STRIP_COLOR = Regex("(?i)§.")

    fun strip(string: String): String {
        return STRIP_COLOR.replace(string, "")
    }

    fun strip(component: Component): String {
        return STRIP_COLOR.replace(component.string, "")
    }

    fun camelCased(string: String): String {
        return string
                .split(" ", "_", "-")
                .filter { it.isNotBlank() }
                .mapIndexed { index, word ->
                    val lower = word.lowercase()

                    if (index == 0) lower
                    else lower.replaceFirstChar(Char::uppercase)
                }
                .joinToString("")
    }

    fun titleCased(string: String): String {
        return string
                .split(" ", "_", "-")
                .filter { it.isNotBlank() }
                .joinToString(" ") { word ->
                    val lower = word.lowercase()
                    lower.replaceFirstChar(Char::titlecase)
                }
    }

}
