package foo.starred.cascade.animation.enums

/** Easings: map the share of an animation's time gone (0 to 1) to the share of its way gone. */
enum class CascadeAnimations(private val curve: (Float) -> Float) {
    LINEAR({ it }),
    EASE_OUT({ 1f - (1f - it) * (1f - it) * (1f - it) });

    fun ease(t: Float) = curve(t.coerceIn(0f, 1f))
}
