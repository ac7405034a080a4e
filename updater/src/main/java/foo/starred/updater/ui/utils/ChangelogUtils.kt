/*
 * Turns raw changelog text into one Component per line, adding a Mocha color tag, plus bold for
 * headings and lines that open in bold, before passing each line to the markup parser.
 */
package foo.starred.updater.ui.utils

import foo.starred.kontext.api.text.parser.impl.parse
import foo.starred.updater.ui.core.Catppuccin
import net.minecraft.network.chat.Component

/**
 * Utility for parsing Markdown changelogs into Minecraft Text Components.
 */
object ChangelogUtils {
    /**
     * Parses a Markdown changelog into a list of Text Components for the UI (Incorporating Emoji Removal).
     */
    fun parse(raw: String): List<Component> {
        // Input that is empty or only whitespace yields one placeholder line, never an empty list.
        if (raw.isBlank()) return listOf("<${Catppuccin.Mocha.Subtext0.argb}>No release notes provided.".parse())
        
        return raw.lines().map { line ->
            val trimmed = line.trim()
            
            // Strip non-ASCII characters except bullets and arrows
            val cleaned = trimmed.replace(Regex("[^\\x00-\\x7F•→-]"), "").trim()

            when {
                // A line left empty by cleaning, such as one holding only emoji, becomes a single
                // space, so the line count is kept.
                cleaned.isEmpty() -> Component.literal(" ")
                // Prefixes are tested longest first because "###" and "##" also start with "#"; in
                // any other order every heading would get the level-one style.
                cleaned.startsWith("###") -> {
                    ("<bold><${Catppuccin.Mocha.Mauve.argb}>" + cleaned.removePrefix("###").trim()).parse()
                }
                cleaned.startsWith("##") -> {
                    ("<bold><${Catppuccin.Mocha.Sapphire.argb}>" + cleaned.removePrefix("##").trim()).parse()
                }
                cleaned.startsWith("#") -> {
                    ("<bold><${Catppuccin.Mocha.Lavender.argb}>" + cleaned.removePrefix("#").trim()).parse()
                }
                // A line that opens with bold text is shown bold, not as a bullet.
                cleaned.startsWith("**") -> {
                    ("<bold><${Catppuccin.Mocha.Subtext1.argb}>" + cleaned.replace("**", "")).parse()
                }
                cleaned.startsWith("-") || cleaned.startsWith("*") -> {
                    ("<${Catppuccin.Mocha.Text.argb}> • " + cleaned.drop(1).trim()).parse()
                }
                else -> {
                    ("<${Catppuccin.Mocha.Subtext1.argb}>" + cleaned).parse()
                }
            }
        }
    }
}
