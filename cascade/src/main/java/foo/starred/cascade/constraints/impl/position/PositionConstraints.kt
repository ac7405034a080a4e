/*
 * Position constraints: fixed inside the parent, centred in it, aligned to its start/centre/end, or
 * anchored below or to the right of another element that has been laid out before.
 */
package foo.starred.cascade.constraints.impl.position

import foo.starred.cascade.constraints.base.IPositionConstraint
import foo.starred.cascade.constraints.impl.data.PositionAlignment
import foo.starred.cascade.constraints.impl.data.PositionAnchor
import foo.starred.cascade.primitives.base.impl.IPrimitiveElement

class FixedPositionConstraint(private val x: Float, private val y: Float) : IPositionConstraint {
    override fun x(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = parent.x + x
    override fun y(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = parent.y + y
}

class CenterPositionConstraint : IPositionConstraint {
    override fun x(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = parent.x + (parent.width - element.width) / 2f
    override fun y(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = parent.y + (parent.height - element.height) / 2f
}

/** `paddingX`/`paddingY` keep the element that far inside the edge it is aligned to. */
class AlignPositionConstraint(
    private val horizontal: PositionAlignment,
    private val vertical: PositionAlignment,
    private val paddingX: Float = 0f,
    private val paddingY: Float = 0f
) : IPositionConstraint {
    private fun align(alignment: PositionAlignment, start: Float, outer: Float, inner: Float, padding: Float) = when (alignment) {
        PositionAlignment.START -> start + padding
        PositionAlignment.CENTER -> start + (outer - inner) / 2f
        PositionAlignment.END -> start + outer - inner - padding
    }

    override fun x(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = align(horizontal, parent.x, parent.width, element.width, paddingX)
    override fun y(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = align(vertical, parent.y, parent.height, element.height, paddingY)
}

/** The target is read through the lambda on every layout, so the element follows it. */
class AnchorPositionConstraint(private val target: () -> IPrimitiveElement<*>, private val anchor: PositionAnchor) : IPositionConstraint {
    override fun x(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = target().let {
        if (anchor == PositionAnchor.RIGHT) it.x + it.width else it.x
    }

    override fun y(element: IPrimitiveElement<*>, parent: IPrimitiveElement<*>) = target().let {
        if (anchor == PositionAnchor.BELOW) it.y + it.height else it.y
    }
}
