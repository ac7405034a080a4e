/*
 * Gives callers one entry point that hands a ParallaxShapeScope to a block of shape calls.
 */
package foo.starred.parallax.api.dsl

/**
 *  A dispatcher that corresponds to rendering shapes through a
 *  specified [action] lambda into [ParallaxShapeScope].
 *
 *  Since [draw] is inline, the [action]
 *  lambda is inlined and loses its own stack frame.
 */
object ParallaxShape {

    /**
     *  Initiates rendering shapes by running [action]
     *  with a [ParallaxShapeScope].
     */
    inline fun draw(action: (ParallaxShapeScope) -> Unit) {
        // The scope's constructor is internal but marked @PublishedApi, which lets this public
        // inline function call it when it is inlined into callers in other modules.
        action(ParallaxShapeScope(true))
    }
}
