/*
 * The Catppuccin palette's Mocha flavour, with the colours the updater screens name, as opaque
 * ARGB ints from the palette's published hex values.
 */
package foo.starred.updater.ui.core

object Catppuccin {
    enum class Mocha(val argb: Int) {
        Mauve(0xFFCBA6F7.toInt()),
        Red(0xFFF38BA8.toInt()),
        Peach(0xFFFAB387.toInt()),
        Green(0xFFA6E3A1.toInt()),
        Sapphire(0xFF74C7EC.toInt()),
        Lavender(0xFFB4BEFE.toInt()),
        Text(0xFFCDD6F4.toInt()),
        Subtext1(0xFFBAC2DE.toInt()),
        Subtext0(0xFFA6ADC8.toInt()),
        Surface1(0xFF45475A.toInt()),
        Surface0(0xFF313244.toInt()),
        Base(0xFF1E1E2E.toInt()),
        Mantle(0xFF181825.toInt()),
        Crust(0xFF11111B.toInt());

        /** The same colour with its alpha set to `alpha` (0 to 1). */
        fun withAlpha(alpha: Float): Int = ((alpha.coerceIn(0f, 1f) * 255f + 0.5f).toInt() shl 24) or (argb and 0xFFFFFF)
    }
}
