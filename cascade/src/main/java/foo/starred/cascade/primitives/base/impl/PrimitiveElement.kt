/*
 * Holds what every cascade primitive shares and fixes the order of its work. Layout measures the
 * box, then places it through the position constraint plus the offset, then lays out the children
 * against that new box. Render draws the element, then its effects over it, then its children.
 * Subclasses change what is measured or drawn, and how children are laid out and rendered, through
 * the protected open hooks; the scene sets its own box with `place`.
 */
package foo.starred.cascade.primitives.base.impl

import foo.starred.cascade.constraints.base.IPositionConstraint
import foo.starred.cascade.constraints.base.ISizeConstraint
import foo.starred.cascade.constraints.impl.position.FixedPositionConstraint
import foo.starred.cascade.constraints.impl.size.FixedSizeConstraint
import foo.starred.cascade.effects.base.ICascadeEffect
import foo.starred.cascade.events.base.CascadeEvent
import foo.starred.cascade.graphics.geometry.CascadeGeometricOffset
import net.minecraft.client.gui.GuiGraphics

/** What every primitive shares: constraints, box, children, effects and event handlers. */
abstract class PrimitiveElement<T : PrimitiveElement<T>> : IPrimitiveElement<T> {
    /**
     * With these defaults an element sits at its parent's top-left and has no size until
     * constraints are set.
     */
    var position: IPositionConstraint = FixedPositionConstraint(0f, 0f)
    open var size: ISizeConstraint = FixedSizeConstraint(0f, 0f)
    var offset: CascadeGeometricOffset = CascadeGeometricOffset.ZERO

    /**
     * The box is written only by layout, shift and place; other code can only read it.
     */
    final override var x = 0f; private set
    final override var y = 0f; private set
    final override var width = 0f; private set
    final override var height = 0f; private set
    final override var parent: IPrimitiveElement<*>? = null; private set
    final override val children = mutableListOf<IPrimitiveElement<*>>()
    final override var interactive = true; private set

    private val effects = mutableListOf<ICascadeEffect>()
    private val handlers = mutableListOf<Pair<Class<*>, (CascadeEvent) -> Unit>>()

    @Suppress("UNCHECKED_CAST")
    override val self: T
        get() = this as T

    /**
     * Children keep their adoption order, which is also the order they are laid out and drawn in,
     * so later children draw over earlier ones.
     */
    override fun adopt(child: IPrimitiveElement<*>) {
        child.parented(this)
        children += child
    }

    override fun parented(parent: IPrimitiveElement<*>?) {
        this.parent = parent
    }

    override fun effect(effect: ICascadeEffect) {
        effects += effect
    }

    override fun <E : CascadeEvent> on(type: Class<E>, handler: E.() -> Unit) {
        // Stores the class together with a wrapper that casts the event back to E for the typed
        // handler.
        handlers += type to { event -> handler(type.cast(event)) }
    }

    inline fun <reified E : CascadeEvent> on(noinline handler: E.() -> Unit) = on(E::class.java, handler)

    override fun setInteract(interact: Boolean) {
        interactive = interact
    }

    override fun fire(event: CascadeEvent) {
        // Runs every handler whose class is the event's class or a supertype of it, in
        // registration order; checking for cancellation is left to the caller.
        handlers.filter { it.first.isInstance(event) }.forEach { it.second(event) }
    }

    /** The size this element wants; text measures itself instead. */
    protected open fun measure(parent: IPrimitiveElement<*>): Pair<Float, Float> =
        size.width(this, parent) to size.height(this, parent)

    override fun layout(parent: IPrimitiveElement<*>) {
        // Size is set first because centre, align and end positions read the element's own width
        // and height.
        measure(parent).let { (w, h) -> width = w; height = h }
        x = position.x(this, parent) + offset.x
        y = position.y(this, parent) + offset.y
        // Children come after, since their constraints read this box as their parent.
        layoutChildren()
    }

    protected open fun layoutChildren() {
        children.forEach { it.layout(this) }
    }

    /**
     * Moves boxes without asking the constraints, so the next layout puts them back.
     */
    override fun shift(dx: Float, dy: Float) {
        x += dx
        y += dy
        children.forEach { it.shift(dx, dy) }
    }

    /** Sets the box directly; the scene, which has no parent, uses it. */
    protected fun place(x: Float, y: Float, width: Float, height: Float) {
        this.x = x; this.y = y; this.width = width; this.height = height
    }

    protected open fun draw(graphics: GuiGraphics) {}

    override fun render(graphics: GuiGraphics) {
        draw(graphics)
        effects.forEach { it.render(this, graphics) }
        renderChildren(graphics)
    }

    protected open fun renderChildren(graphics: GuiGraphics) {
        children.forEach { it.render(graphics) }
    }

    /**
     * The right and bottom edges are outside: a 100-wide box at 290 holds 290 up to, but not
     * including, 390.
     */
    fun contains(px: Float, py: Float) = px >= x && py >= y && px < x + width && py < y + height
}
