package foo.starred.cascade.effects.base

import foo.starred.cascade.primitives.base.impl.IPrimitiveElement
import net.minecraft.client.gui.GuiGraphics

/** Drawn after the element it is given to, over it. */
interface ICascadeEffect {
    fun render(element: IPrimitiveElement<*>, graphics: GuiGraphics)
}
