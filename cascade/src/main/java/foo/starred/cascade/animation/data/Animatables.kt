package foo.starred.cascade.animation.data

import foo.starred.cascade.animation.enums.CascadeAnimations
import foo.starred.cascade.animation.manager.CascadeAnimationManager
import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive

/** A float that can jump (`snap`) or move to a value over time on an animation manager. */
class AnimatableFloat(initial: Float) {
    var value = initial
        private set

    fun snap(target: Float) {
        value = target
    }

    fun animate(manager: CascadeAnimationManager, target: Float, seconds: Float, easing: CascadeAnimations = CascadeAnimations.LINEAR) {
        val from = value
        manager.start(this, seconds, easing) { value = from + (target - from) * it }
    }
}

/** Colour animation of a rectangle, on its scene's manager; without one the colour is set at once. */
object AnimatableColor {
    fun RoundedRectanglePrimitive.animateColor(target: CascadeGeometricColor, seconds: Float, easing: CascadeAnimations = CascadeAnimations.LINEAR) {
        val manager = root.animations ?: return run { color = target }
        val from = color
        manager.start(this::color, seconds, easing) { color = from.lerp(target, it) }
    }
}
