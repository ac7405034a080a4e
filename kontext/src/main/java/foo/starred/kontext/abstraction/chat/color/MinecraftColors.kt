/*
 * Lists the sixteen chat colours, each with its formatting code character and its colour value,
 * and finds an entry by code character, by colour value or by name. The companion lookups do a
 * linear search over the entries.
 */
package foo.starred.kontext.abstraction.chat.color

public enum class MinecraftColors(
    color: Number,
    public val char: Char,
    public val rgb: Int = color.toInt() and 0xFFFFFF
) {
    /**
     * These literals exceed Int range and are Longs; toInt() keeps the low 32 bits, so alpha stays
     * as the sign bit.
     */
    BLACK(0xFF000000, '0'),
    DARK_BLUE(0xFF0000AA, '1'),
    DARK_GREEN(0xFF00AA00, '2'),
    DARK_AQUA(0xFF00AAAA, '3'),
    DARK_RED(0xFFAA0000, '4'),
    DARK_PURPLE(0xFFAA00AA, '5'),
    GOLD(0xFFFFAA00, '6'),
    GRAY(0xFFAAAAAA, '7'),
    DARK_GRAY(0xFF555555, '8'),
    BLUE(0xFF5555FF, '9'),
    GREEN(0xFF55FF55, 'a'),
    AQUA(0xFF55FFFF, 'b'),
    RED(0xFFFF5555, 'c'),
    PINK(0xFFFF55FF, 'd'),
    YELLOW(0xFFFFFF55, 'e'),
    WHITE(0xFFFFFFFF, 'f');

    public val color: Int = color.toInt()

    public companion object {
        public operator fun get(c: Char): MinecraftColors? {
            // Matching is case-sensitive, so 'A' returns null while 'a' returns GREEN.
            return entries.firstOrNull { it.char == c }
        }

        public operator fun get(color: Number): MinecraftColors? {
            // Masking means both 0xFFFF5555 and 0xFF5555 find RED.
            val rgb = color.toInt() and 0xFFFFFF
            return entries.firstOrNull { it.rgb == rgb }
        }

        public operator fun get(string: String): MinecraftColors? {
            // Names match ignoring case, so "dark_red" finds DARK_RED.
            return entries.firstOrNull { it.name.equals(string, true) }
        }
    }
}
