package foo.starred.cascade.animation.extension.impl

import foo.starred.cascade.animation.enums.CascadeAnimations
import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.graphics.geometry.CascadeGeometricOffset
import foo.starred.cascade.primitives.base.impl.IPrimitiveElement
import kotlin.reflect.KMutableProperty0
import kotlin.time.Duration

/** Collects the properties an `animate` block moves and the values they move to. */
class CascadeAnimationBuilder internal constructor() {
    internal val targets = mutableListOf<Pair<KMutableProperty0<Any?>, Any?>>()

    @Suppress("UNCHECKED_CAST")
    fun <V> to(property: KMutableProperty0<V>, value: V) {
        targets += Pair(property as KMutableProperty0<Any?>, value)
    }

    @JvmName("toInfix")
    infix fun <V> KMutableProperty0<V>.to(value: V) = to(this, value)
}

private fun interpolate(from: Any?, to: Any?, t: Float): Any? = when {
    from is Float && to is Float -> from + (to - from) * t
    from is CascadeGeometricColor && to is CascadeGeometricColor -> from.lerp(to, t)
    from is CascadeGeometricOffset && to is CascadeGeometricOffset ->
        CascadeGeometricOffset(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t)
    else -> if (t >= 1f) to else from
}

/**
 * Moves each property named in the block from its current value to the given one over `duration`,
 * on the scene's animation manager; an element in no scene takes the values at once.
 */
fun <E : IPrimitiveElement<*>> E.animate(
    duration: Duration,
    easing: CascadeAnimations = CascadeAnimations.EASE_OUT,
    block: CascadeAnimationBuilder.() -> Unit
) {
    val builder = CascadeAnimationBuilder().apply(block)
    val manager = root.animations
    builder.targets.forEach { (property, target) ->
        if (manager == null) return@forEach property.set(target)
        val from = property.get()
        manager.start(property, duration.inWholeNanoseconds / 1e9f, easing) { property.set(interpolate(from, target, it)) }
    }
}
