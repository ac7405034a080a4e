/*
 * Strokes a rounded outline over an element after the element is drawn. The corner radii come from
 * a rounded rectangle, and any other element gets square corners.
 */
package foo.starred.cascade.effects.impl

import foo.starred.cascade.effects.base.ICascadeEffect
import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.graphics.geometry.CascadeGeometricRadius
import foo.starred.cascade.primitives.base.impl.IPrimitiveElement
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import net.minecraft.client.gui.GuiGraphics

/** A line around the element's box, inside it when `inset`, otherwise just outside it. */
class OutlineEffect(block: OutlineEffect.() -> Unit = {}) : ICascadeEffect {
    var color = CascadeGeometricColor(-1)
    var inset = true
    var thickness = 1f

    // Runs after the defaults above are set, so the block can override them.
    init {
        block()
    }

    override fun render(element: IPrimitiveElement<*>, graphics: GuiGraphics) {
        val radius = (element as? RoundedRectanglePrimitive)?.radius ?: CascadeGeometricRadius(0f)
        // Outside the box, the stroke rectangle grows by the thickness on every side and only
        // rounded corners grow with it: a radius of 5 with thickness 1 becomes 6, and a square
        // corner stays 0.
        val grow = if (inset) 0f else thickness
        val r = radius.grow(grow)
        graphics.strokeRoundedRect(
            element.x - grow, element.y - grow, element.width + 2 * grow, element.height + 2 * grow,
            r.topLeft, r.topRight, r.bottomLeft, r.bottomRight, thickness, color.argb
        )
    }
}
