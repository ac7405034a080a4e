package foo.starred.cascade.wrappers.text.base

import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component

/** Measures and draws one line of text at a given size (the line's height in virtual units). */
interface ICascadeTextWrapper {
    fun width(text: Component, size: Float): Float
    fun height(size: Float): Float
    fun draw(graphics: GuiGraphics, text: Component, x: Float, y: Float, size: Float, color: Int)
}
