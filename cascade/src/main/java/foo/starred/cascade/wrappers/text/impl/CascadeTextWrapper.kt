/*
 * Measures and draws text with the game's font by scaling the font's own line height to the
 * requested size. For example, at a font line height of 9, a size of 18 doubles every width.
 */
package foo.starred.cascade.wrappers.text.impl

import foo.starred.cascade.wrappers.text.base.ICascadeTextWrapper
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component

/** Text through the game's font, scaled so that one line is `size` high. */
object CascadeTextWrapper : ICascadeTextWrapper {
    private val font
        get() = Minecraft.getInstance().font

    private fun scale(size: Float) = size / font.lineHeight

    override fun width(text: Component, size: Float) = font.width(text) * scale(size)

    override fun height(size: Float) = size

    /**
     * Translating before scaling keeps the position in virtual units while only the glyphs are
     * scaled. The string is drawn at the origin without a shadow.
     */
    override fun draw(graphics: GuiGraphics, text: Component, x: Float, y: Float, size: Float, color: Int) {
        val pose = graphics.pose()
        pose.pushMatrix()
        pose.translate(x, y)
        pose.scale(scale(size))
        graphics.drawString(font, text, 0, 0, color, false)
        pose.popMatrix()
    }
}
