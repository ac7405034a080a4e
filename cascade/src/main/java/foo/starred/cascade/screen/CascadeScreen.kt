/*
 * A game screen whose content is a cascade scene laid out in a virtual resolution and scaled to the
 * screen's size. Pointer input is scaled back into the scene: a press goes to the elements under
 * it (topmost first, until one cancels), moves send Enter/Exit as the pointer crosses element
 * boxes, and the wheel scrolls the topmost scroll area under the pointer.
 */
package foo.starred.cascade.screen

import foo.starred.cascade.animation.manager.CascadeAnimationManager
import foo.starred.cascade.events.impl.MouseEvent
import foo.starred.cascade.graphics.geometry.CascadeGeometricResolution
import foo.starred.cascade.primitives.base.impl.IPrimitiveElement
import foo.starred.cascade.primitives.base.impl.PrimitiveElement
import foo.starred.cascade.primitives.impl.ScrollablePrimitive
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component

/** The root element: the whole virtual resolution, holding the animations. */
class CascadeScene(val resolution: CascadeGeometricResolution) : PrimitiveElement<CascadeScene>() {
    override val animations = CascadeAnimationManager()
    private var hovered = emptySet<IPrimitiveElement<*>>()

    fun layout() {
        place(0f, 0f, resolution.width, resolution.height)
        children.forEach { it.layout(this) }
    }

    override fun layout(parent: IPrimitiveElement<*>) = layout()

    /** Elements whose box holds the point, inside every scroll area above them, topmost first. */
    fun hits(px: Float, py: Float): List<IPrimitiveElement<*>> {
        val found = mutableListOf<IPrimitiveElement<*>>()
        fun visit(element: IPrimitiveElement<*>) {
            val inside = px >= element.x && py >= element.y && px < element.x + element.width && py < element.y + element.height
            if (inside && element.interactive) found += element
            if (element is ScrollablePrimitive && !inside) return
            element.children.forEach(::visit)
        }
        children.forEach(::visit)
        return found.asReversed()
    }

    fun press(px: Float, py: Float, button: Int): Boolean {
        val targets = hits(px, py)
        val event = MouseEvent.Press(px, py, button)
        for (target in targets) {
            target.fire(event)
            if (event.cancelled) break
        }
        return targets.isNotEmpty()
    }

    fun move(px: Float, py: Float) {
        val now = hits(px, py).toSet()
        (hovered - now).forEach { it.fire(MouseEvent.Move.Exit(px, py)) }
        (now - hovered).forEach { it.fire(MouseEvent.Move.Enter(px, py)) }
        hovered = now
    }

    fun scroll(px: Float, py: Float, amount: Float): Boolean {
        val area = hits(px, py).firstOrNull { it is ScrollablePrimitive } as ScrollablePrimitive? ?: return false
        area.scrollBy(amount)
        layout()
        return true
    }
}

abstract class CascadeScreen(title: String, val resolution: CascadeGeometricResolution) : Screen(Component.literal(title)) {
    val scene = CascadeScene(resolution)

    private val scaleX get() = if (width > 0) width / resolution.width else 1f
    private val scaleY get() = if (height > 0) height / resolution.height else 1f

    /** Shows this screen in the game. */
    fun open() {
        Minecraft.getInstance().gui.setScreen(this)
    }

    override fun init() {
        scene.layout()
    }

    override fun render(graphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        scene.animations.update()
        scene.layout()
        val pose = graphics.pose()
        pose.pushMatrix()
        pose.scale(scaleX, scaleY)
        scene.render(graphics)
        pose.popMatrix()
    }

    override fun mouseClicked(mouseX: Double, mouseY: Double, button: Int): Boolean {
        scene.layout()
        return scene.press(mouseX.toFloat() / scaleX, mouseY.toFloat() / scaleY, button)
    }

    override fun mouseMoved(mouseX: Double, mouseY: Double) {
        scene.layout()
        scene.move(mouseX.toFloat() / scaleX, mouseY.toFloat() / scaleY)
    }

    override fun mouseScrolled(mouseX: Double, mouseY: Double, scrollX: Double, scrollY: Double): Boolean {
        scene.layout()
        return scene.scroll(mouseX.toFloat() / scaleX, mouseY.toFloat() / scaleY, (-scrollY * SCROLL_STEP).toFloat())
    }

    companion object {
        const val SCROLL_STEP = 20f
    }
}
