package foo.starred.updater.ui.utils

import foo.starred.snowbird.api.text.parser.impl.parse
import foo.starred.updater.ui.core.Catppuccin
import net.minecraft.network.chat.Component

object ChangelogUtils {

    /**
     * Parses raw markdown changelog lines into [Component]s.
     *
     * - Lines starting with `###` → Mauve bold (tertiary headers)
     * - Lines starting with `##`  → Sapphire bold (secondary headers)
     * - Lines starting with `#`   → Lavender bold (primary headers)
     * - Lines starting with `-` or `*` → Text body with a bullet
     * - All other lines            → Subtext1 plain text
     */
    fun parse(raw: String): List<Component> {
        // Blank input yields one placeholder line instead of an empty list.
        if (raw.isBlank())
            return listOf("<${Catppuccin.Mocha.Subtext0.argb}>No release notes provided.".parse())

        // Produces exactly one Component per input line, blank lines included.
        return raw.lines().map { line ->
            // strip non-ASCII characters except bullets and arrows
            val sanitised = line.trim().replace(Regex("[^\\x00-\\x7F•→-]"), "").trim()

            when {
                // Lines emptied by trimming or stripping become a single space, which keeps the
                // blank-line spacing.
                sanitised.isEmpty() ->
                    Component.literal(" ")

                // The longest prefix is checked first, since "###" also starts with "##" and "#".
                // Reordering these branches would misclassify headers.
                sanitised.startsWith("###") -> {
                    val text = sanitised.removePrefix("###").trim()
                    "<bold><${Catppuccin.Mocha.Mauve.argb}>$text".parse()
                }
                sanitised.startsWith("##") -> {
                    val text = sanitised.removePrefix("##").trim()
                    "<bold><${Catppuccin.Mocha.Sapphire.argb}>$text".parse()
                }
                sanitised.startsWith("#") -> {
                    val text = sanitised.removePrefix("#").trim()
                    "<bold><${Catppuccin.Mocha.Lavender.argb}>$text".parse()
                }
                sanitised.startsWith("-") || sanitised.startsWith("*") -> {
                    // Only the marker is dropped, so "- Fixed crash" renders as " • Fixed crash".
                    val text = sanitised.drop(1).trim()
                    "<${Catppuccin.Mocha.Text.argb}> • $text".parse()
                }
                else ->
                    "<${Catppuccin.Mocha.Subtext1.argb}>$sanitised".parse()
            }
        }
    }

}
