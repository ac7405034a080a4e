/*
 * The drawable primitives: a rounded rectangle, an invisible container, a scrollable area that
 * clips and shifts its content, and text. Each has a builder on its companion.
 */
package foo.starred.cascade.primitives.impl

import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.graphics.geometry.CascadeGeometricRadius
import foo.starred.cascade.primitives.base.impl.IPrimitiveElement
import foo.starred.cascade.primitives.base.impl.PrimitiveElement
import foo.starred.cascade.wrappers.text.base.ICascadeTextWrapper
import foo.starred.cascade.wrappers.text.impl.CascadeTextWrapper
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component

open class RoundedRectanglePrimitive : PrimitiveElement<RoundedRectanglePrimitive>() {
    var color = CascadeGeometricColor(0)
    var radius = CascadeGeometricRadius(0f)

    override fun draw(graphics: GuiGraphics) {
        if (color.alpha == 0) return
        graphics.fillRoundedRect(x, y, width, height, radius.topLeft, radius.topRight, radius.bottomLeft, radius.bottomRight, color.argb)
    }

    companion object {
        fun roundedRectangle(block: RoundedRectanglePrimitive.() -> Unit) = RoundedRectanglePrimitive().apply(block)
    }
}

/** Draws nothing itself; it only holds and places children. */
open class ContainerPrimitive : PrimitiveElement<ContainerPrimitive>() {
    companion object {
        fun container(block: ContainerPrimitive.() -> Unit) = ContainerPrimitive().apply(block)
    }
}

/**
 * Children are laid out as if the area started at its top, then moved up by `scroll`. They are
 * drawn, and reached by the pointer, only inside the area's box.
 */
open class ScrollablePrimitive : PrimitiveElement<ScrollablePrimitive>() {
    var scroll = 0f
        private set

    /** How far the content reaches below the area's top, from the last layout. */
    var content = 0f
        private set

    val maxScroll: Float
        get() = (content - height).coerceAtLeast(0f)

    /** Moves the content by `amount` (positive scrolls down), kept between top and bottom. */
    fun scrollBy(amount: Float) {
        scroll = (scroll + amount).coerceIn(0f, maxScroll)
    }

    override fun layoutChildren() {
        super.layoutChildren()
        content = children.maxOfOrNull { it.y + it.height - y } ?: 0f
        scroll = scroll.coerceIn(0f, maxScroll)
        children.forEach { it.shift(0f, -scroll) }
    }

    override fun renderChildren(graphics: GuiGraphics) {
        graphics.enableScissor(x, y, x + width, y + height)
        super.renderChildren(graphics)
        graphics.disableScissor()
    }

    companion object {
        fun scrollable(block: ScrollablePrimitive.() -> Unit) = ScrollablePrimitive().apply(block)
    }
}

/**
 * One or more lines of text, `textSize` high each with a 2 gap between lines; its size is the
 * measured text, whatever size constraint it is given.
 */
open class TextPrimitive : PrimitiveElement<TextPrimitive>() {
    var wrapper: ICascadeTextWrapper = CascadeTextWrapper
    var texts: List<Component> = emptyList()
    var text: Component
        get() = texts.firstOrNull() ?: Component.literal("")
        set(value) {
            texts = listOf(value)
        }
    var textSize = 9f

    /** Colour for the parts of the text that carry none of their own; white when unset. */
    var color: CascadeGeometricColor? = null

    override fun measure(parent: IPrimitiveElement<*>): Pair<Float, Float> {
        val width = texts.maxOfOrNull { wrapper.width(it, textSize) } ?: 0f
        return width to (texts.size * wrapper.height(textSize) + (texts.size - 1).coerceAtLeast(0) * LINE_GAP)
    }

    override fun draw(graphics: GuiGraphics) {
        texts.forEachIndexed { index, line ->
            wrapper.draw(graphics, line, x, y + index * (wrapper.height(textSize) + LINE_GAP), textSize, color?.argb ?: -1)
        }
    }

    companion object {
        const val LINE_GAP = 2f

        fun text(block: TextPrimitive.() -> Unit) = TextPrimitive().apply(block)
    }
}

