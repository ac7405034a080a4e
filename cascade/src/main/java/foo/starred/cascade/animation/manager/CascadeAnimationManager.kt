package foo.starred.cascade.animation.manager

import foo.starred.cascade.animation.enums.CascadeAnimations

/**
 * Runs a scene's animations on its clock (nanoseconds). Each animation has a key (the property or
 * value it moves); starting another with the same key replaces the running one. `update` applies
 * every animation's eased progress and drops those that have finished.
 */
class CascadeAnimationManager(var clock: () -> Long = System::nanoTime) {
    private class Running(val start: Long, val nanos: Long, val easing: CascadeAnimations, val apply: (Float) -> Unit)

    private val running = LinkedHashMap<Any, Running>()

    val size: Int
        get() = running.size

    fun start(key: Any, seconds: Float, easing: CascadeAnimations, apply: (Float) -> Unit) {
        running[key] = Running(clock(), (seconds * 1e9).toLong().coerceAtLeast(1L), easing, apply)
    }

    fun update() {
        val now = clock()
        running.entries.toList().forEach { (key, animation) ->
            val t = ((now - animation.start).toFloat() / animation.nanos).coerceIn(0f, 1f)
            animation.apply(animation.easing.ease(t))
            if (t >= 1f && running[key] === animation) running.remove(key)
        }
    }
}
