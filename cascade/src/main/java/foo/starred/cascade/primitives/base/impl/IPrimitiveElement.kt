/*
 * An element of a cascade scene. It is generic in its own type, so `self` gives the element back
 * as what it is. `x`, `y`, `width` and `height` are its box after the last layout, absolute, in
 * the screen's virtual resolution.
 */
package foo.starred.cascade.primitives.base.impl

import foo.starred.cascade.animation.manager.CascadeAnimationManager
import foo.starred.cascade.effects.base.ICascadeEffect
import foo.starred.cascade.events.base.CascadeEvent
import net.minecraft.client.gui.GuiGraphics

interface IPrimitiveElement<T : IPrimitiveElement<T>> {
    val self: T
    val x: Float
    val y: Float
    val width: Float
    val height: Float
    val parent: IPrimitiveElement<*>?
    val children: List<IPrimitiveElement<*>>

    /** The top of the tree this element hangs in (the scene once attached). */
    val root: IPrimitiveElement<*>
        get() = parent?.root ?: this

    /** Only a scene runs animations; every other element has none. */
    val animations: CascadeAnimationManager?
        get() = null

    /** Whether the pointer reaches this element (presses and hover). */
    val interactive: Boolean

    fun adopt(child: IPrimitiveElement<*>)
    fun attach(parent: IPrimitiveElement<*>) = parent.adopt(this)
    fun effect(effect: ICascadeEffect)
    fun <E : CascadeEvent> on(type: Class<E>, handler: E.() -> Unit)
    fun setInteract(interact: Boolean)

    /** Gives the event to this element's handlers of its type. */
    fun fire(event: CascadeEvent)

    /** Sizes and places this element inside `parent`, then its children. */
    fun layout(parent: IPrimitiveElement<*>)
    fun render(graphics: GuiGraphics)

    /** Set by the parent that adopts it. */
    fun parented(parent: IPrimitiveElement<*>?)

    /** Moves the laid-out box and every descendant's (a scroll shifts its content this way). */
    fun shift(dx: Float, dy: Float)
}
