/*
 * Geometry values of cascade: an ARGB colour, an offset, four corner radii and the virtual
 * resolution a screen lays its elements out in before scaling them to the game's window.
 */
package foo.starred.cascade.graphics.geometry

/** An ARGB colour. `lerp` blends each channel, which colour animations use. */
data class CascadeGeometricColor(val argb: Int) {
    val alpha: Int get() = argb ushr 24 and 0xFF
    val red: Int get() = argb shr 16 and 0xFF
    val green: Int get() = argb shr 8 and 0xFF
    val blue: Int get() = argb and 0xFF

    fun lerp(to: CascadeGeometricColor, t: Float): CascadeGeometricColor {
        fun mix(a: Int, b: Int) = (a + (b - a) * t).toInt().coerceIn(0, 255)
        return CascadeGeometricColor(
            (mix(alpha, to.alpha) shl 24) or (mix(red, to.red) shl 16) or (mix(green, to.green) shl 8) or mix(blue, to.blue)
        )
    }
}

/** Moves an element from the place its position constraint gives. */
data class CascadeGeometricOffset(val x: Float, val y: Float) {
    companion object {
        val ZERO = CascadeGeometricOffset(0f, 0f)
    }
}

/** Corner radii in the order top-left, top-right, bottom-left, bottom-right; one value rounds all four. */
data class CascadeGeometricRadius(val topLeft: Float, val topRight: Float, val bottomLeft: Float, val bottomRight: Float) {
    constructor(all: Float) : this(all, all, all, all)

    fun grow(by: Float) = CascadeGeometricRadius(
        if (topLeft > 0f) topLeft + by else 0f, if (topRight > 0f) topRight + by else 0f,
        if (bottomLeft > 0f) bottomLeft + by else 0f, if (bottomRight > 0f) bottomRight + by else 0f
    )
}

/** The virtual size a screen lays out in; `of` divides it by a scale (FHD of 2 is 960×540). */
data class CascadeGeometricResolution(val width: Float, val height: Float) {
    infix fun of(scale: Float) = CascadeGeometricResolution(width / scale, height / scale)

    companion object {
        val FHD = CascadeGeometricResolution(1920f, 1080f)
    }
}
