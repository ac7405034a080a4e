/*
 * Reads and changes the channels of colours packed in an Int. Colours are ARGB (alpha in the top
 * byte) unless a method is told rgba = true (alpha in the low byte); rgba and argb move between the
 * two layouts.
 */
package foo.starred.kontext.api.format.impl.color

object ColorFormatter {

    fun red(color: Int): Int = (color shr 16) and 0xFF

    fun green(color: Int): Int = (color shr 8) and 0xFF

    fun blue(color: Int): Int = color and 0xFF

    fun alpha(color: Int): Int = (color ushr 24) and 0xFF

    /**
     * ARGB to RGBA: 0xFF112233 gives 0x112233FF.
     */
    fun rgba(color: Int): Int = (color shl 8) or (color ushr 24)

    /**
     * RGBA to ARGB: 0x112233FF gives 0xFF112233.
     */
    fun argb(color: Int): Int = (color ushr 8) or (color shl 24)

    /**
     * Replaces the alpha channel with alpha (0 to 1) times 255.
     */
    fun alpha(color: Int, alpha: Float, rgba: Boolean = false): Int {
        val a = (alpha.coerceIn(0f, 1f) * 255).toInt()
        return if (rgba) (color and 0xFFFFFF00.toInt()) or a
        else (color and 0x00FFFFFF) or (a shl 24)
    }

    /**
     * Multiplies the red, green and blue channels by factor, each capped at 255; alpha is kept.
     */
    fun brighten(color: Int, factor: Float, rgba: Boolean = false): Int {
        val argb = if (rgba) argb(color) else color
        fun channel(value: Int) = (value * factor).toInt().coerceIn(0, 255)
        val result = (argb and 0xFF000000.toInt()) or
            (channel(red(argb)) shl 16) or (channel(green(argb)) shl 8) or channel(blue(argb))
        return if (rgba) rgba(result) else result
    }

}
