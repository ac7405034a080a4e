/*
 * Size constraints: fixed, a percentage of the parent, or width from one constraint and height from
 * another.
 */
package foo.starred.cascade.constraints.impl.size

import foo.starred.cascade.constraints.base.ISizeConstraint
import foo.starred.cascade.primitives.base.impl.IPrimitiveElement

/**
 * Returns the same width and height on every layout, whatever the size of the parent.
 */
class FixedSizeConstraint(private val width: Float, private val height: Float) : ISizeConstraint {
    override fun width(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = width
    override fun height(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = height
}

/**
 * Both values are percentages of the parent's box, not fractions: 50 of a 200-wide parent gives
 * 100.
 */
class PercentSizeConstraint(private val width: Float, private val height: Float) : ISizeConstraint {
    override fun width(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = parent.width * width / 100f
    override fun height(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = parent.height * height / 100f
}

/**
 * Only the width of `width` and the height of `height` are read, so the other value of each is
 * ignored; Percent(100, 0) with Fixed(0, 60) gives the parent's width and a height of 60.
 */
class MixedSizeConstraint(private val width: ISizeConstraint, private val height: ISizeConstraint) : ISizeConstraint {
    override fun width(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = width.width(element, parent)
    override fun height(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = height.height(element, parent)
}
