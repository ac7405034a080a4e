/*
 * Tests a cascade screen end to end through its game hooks. A dialog scene is built in the
 * screen's init, opened and rendered once, then driven by pointer presses, moves and wheel
 * scrolls. The tests check the recorded draw calls, element boxes, press counters and colours.
 * Animation timing runs on a hand-set clock on the scene's manager, so each step's progress is
 * exact. A separate test lays out constraints on a bare scene without rendering.
 */
package foo.starred.cascade

import foo.starred.cascade.animation.enums.CascadeAnimations
import foo.starred.cascade.animation.extension.impl.animate
import foo.starred.cascade.constraints.impl.data.PositionAlignment
import foo.starred.cascade.constraints.impl.data.PositionAnchor
import foo.starred.cascade.constraints.impl.position.AlignPositionConstraint
import foo.starred.cascade.constraints.impl.position.AnchorPositionConstraint
import foo.starred.cascade.constraints.impl.position.CenterPositionConstraint
import foo.starred.cascade.constraints.impl.position.FixedPositionConstraint
import foo.starred.cascade.constraints.impl.size.FixedSizeConstraint
import foo.starred.cascade.constraints.impl.size.MixedSizeConstraint
import foo.starred.cascade.constraints.impl.size.PercentSizeConstraint
import foo.starred.cascade.effects.impl.OutlineEffect
import foo.starred.cascade.events.impl.MouseEvent
import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.graphics.geometry.CascadeGeometricOffset
import foo.starred.cascade.graphics.geometry.CascadeGeometricRadius
import foo.starred.cascade.graphics.geometry.CascadeGeometricResolution
import foo.starred.cascade.primitives.impl.ContainerPrimitive
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import foo.starred.cascade.primitives.impl.ScrollablePrimitive
import foo.starred.cascade.primitives.impl.TextPrimitive
import foo.starred.cascade.screen.CascadeScreen
import foo.starred.cascade.wrappers.text.impl.CascadeTextWrapper
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.milliseconds

class CascadeScreenTest {
    class Dialog : CascadeScreen("Dialog", CascadeGeometricResolution.FHD of 2f) {
        /**
         * Each press handler adds a different amount, 1 for the button and 100, 200 or 300 for the
         * rows, so the total shows which elements a press reached.
         */
        var pressed = 0
        lateinit var button: RoundedRectanglePrimitive
        lateinit var scroll: ScrollablePrimitive
        val rows = mutableListOf<RoundedRectanglePrimitive>()

        init {
            val panel = ContainerPrimitive.container {
                position = CenterPositionConstraint()
                size = FixedSizeConstraint(400f, 300f)
                attach(scene)
            }
            button = RoundedRectanglePrimitive.roundedRectangle {
                position = FixedPositionConstraint(10f, 10f)
                size = FixedSizeConstraint(100f, 20f)
                color = CascadeGeometricColor(0xFF1E1E2E.toInt())
                radius = CascadeGeometricRadius(5f)
                // Drawn outside the button because `inset` is false, so the outline grows by its
                // thickness of 1 and the radius of 5 becomes 6.
                effect(OutlineEffect { color = CascadeGeometricColor(0xFF313244.toInt()); inset = false })
                on<MouseEvent.Press> { pressed++ }
                on<MouseEvent.Move.Enter> { animate(100.milliseconds) { this@roundedRectangle::color to CascadeGeometricColor(0xFFFFFFFF.toInt()) } }
                on<MouseEvent.Move.Exit> { animate(100.milliseconds) { to(this@roundedRectangle::color, CascadeGeometricColor(0xFF1E1E2E.toInt())) } }
                attach(panel)
                // Adopting the label puts it among the button's children; centring uses the
                // measured 12×9 text inside the 100×20 button.
                adopt(TextPrimitive.text { text = Component.literal("Go"); textSize = 9f; position = CenterPositionConstraint() })
            }
            scroll = ScrollablePrimitive.scrollable {
                // Placed below the button at x 290 and y 130 + 20; the offset then adds 10, which
                // puts the area's top at 160.
                position = AnchorPositionConstraint({ button }, PositionAnchor.BELOW)
                offset = CascadeGeometricOffset(0f, 10f)
                size = FixedSizeConstraint(200f, 100f)
                attach(panel)
            }
            repeat(3) { i ->
                rows += RoundedRectanglePrimitive.roundedRectangle {
                    // The first row sits at the area's top, and each later row is anchored below
                    // the one captured as `last`, so the rows stack 60 apart.
                    position = rows.lastOrNull()?.let { last -> AnchorPositionConstraint({ last }, PositionAnchor.BELOW) } ?: FixedPositionConstraint(0f, 0f)
                    // The width is 100% of the 200-wide area and the height a fixed 60; the zero
                    // halves are never read.
                    size = MixedSizeConstraint(PercentSizeConstraint(100f, 0f), FixedSizeConstraint(0f, 60f))
                    color = CascadeGeometricColor(0xFF181825.toInt())
                    on<MouseEvent.Press> { pressed += 100 * (i + 1) }
                    attach(scroll)
                }
            }
        }
    }

    /**
     * Opens the dialog and renders it once, which runs the first layout, so boxes and draw calls
     * are ready to check.
     */
    private fun opened(): Pair<Dialog, GuiGraphics> {
        val dialog = Dialog()
        dialog.open()
        assertSame(dialog, Minecraft.getInstance().gui.screen())
        val graphics = GuiGraphics()
        dialog.render(graphics, 0, 0, 0f)
        return dialog to graphics
    }

    @Test
    fun `screen opens, lays out, draws, and a press reaches only the button under it`() {
        val (dialog, graphics) = opened()
        // 960x540 virtual, panel 400x300 centred at (280, 120); button at (290, 130).
        assertEquals(290f to 130f, dialog.button.x to dialog.button.y)
        val kinds = graphics.drawn.map { it.kind }
        // The order follows render: the button's rectangle, its outline effect and its label
        // child, then the scroll area's clip around its three rows. The panel and the area draw
        // nothing themselves.
        assertEquals(listOf("rounded", "outline", "text", "scissor", "rounded", "rounded", "rounded", "unscissor"), kinds)
        val label = graphics.drawn.single { it.kind == "text" }
        assertEquals("Go", label.text)
        // "Go" is 12 wide at line height 9, centred in the button.
        assertEquals(290f + (100f - 12f) / 2f, label.x)
        // This press is inside the button's box of 290–390 by 130–150; the next press, at x 395,
        // is past its right edge and must not count.
        dialog.mouseClicked(300.0, 140.0, 0)
        dialog.mouseClicked(395.0, 140.0, 0)
        assertEquals(1, dialog.pressed)
        // Outside the panel, where no element has a handler.
        dialog.mouseClicked(10.0, 10.0, 0)
        assertEquals(1, dialog.pressed)
        dialog.onClose()
        assertEquals(null, Minecraft.getInstance().gui.screen())
    }

    @Test
    fun `hover sends enter then exit and the colour animation eases over its time`() {
        val (dialog, _) = opened()
        var now = 0L
        // The clock is pinned, so each render sees an exact time since the animation started at 0.
        dialog.scene.animations.clock = { now }
        dialog.mouseMoved(300.0, 140.0)
        // A second move inside the button leaves the hovered set unchanged, so no new Enter fires
        // and only one animation runs.
        dialog.mouseMoved(301.0, 141.0)
        assertEquals(1, dialog.scene.animations.size)
        now = 50_000_000L
        dialog.render(GuiGraphics(), 0, 0, 0f)
        // EASE_OUT at half time has gone 7/8 of the way: 0x1E + (0xFF - 0x1E) * 0.875 = 226.875, kept as 226.
        assertEquals(226, dialog.button.color.red)
        assertEquals(CascadeAnimations.EASE_OUT.ease(0.5f), 0.875f)
        // Past the 100 ms end, progress clamps at 1, the final colour is set and the finished
        // animation is dropped.
        now = 200_000_000L
        dialog.render(GuiGraphics(), 0, 0, 0f)
        assertEquals(0xFFFFFFFF.toInt(), dialog.button.color.argb)
        assertEquals(0, dialog.scene.animations.size)
        // Leaving the button fires Exit at the 200 ms mark; by 400 ms the 100 ms return animation
        // has ended on the dark colour.
        dialog.mouseMoved(10.0, 10.0)
        now = 400_000_000L
        dialog.render(GuiGraphics(), 0, 0, 0f)
        assertEquals(0xFF1E1E2E.toInt(), dialog.button.color.argb)
    }

    @Test
    fun `scrolling moves the content within its bounds and clips presses`() {
        val (dialog, _) = opened()
        // Scroll area at (290, 160), 200x100; rows 60 high, so 180 of content scrolls at most 80.
        assertEquals(listOf(160f, 220f, 280f), dialog.rows.map { it.y })
        // Row three spans 280–340, but the area ends at 260, so the press falls outside the clip
        // and no row's handler runs.
        dialog.mouseClicked(300.0, 290.0, 0)
        assertEquals(0, dialog.pressed)
        // A wheel step of -1 becomes +20 of scroll, which shifts every row up by 20.
        assertTrue(dialog.mouseScrolled(300.0, 200.0, 0.0, -1.0))
        assertEquals(listOf(140f, 200f, 260f), dialog.rows.map { it.y })
        // Ten more steps would reach 220, but scrolling stops at the maximum of 80.
        repeat(10) { dialog.mouseScrolled(300.0, 200.0, 0.0, -1.0) }
        assertEquals(80f, dialog.scroll.scroll)
        // With a scroll of 80 the rows sit at 80, 140 and 200; y 250 falls in row three and inside
        // the area, which adds 300.
        dialog.mouseClicked(300.0, 250.0, 0)
        assertEquals(300, dialog.pressed)
        // No scroll area lies under (10, 10), so the wheel event is not handled.
        assertTrue(!dialog.mouseScrolled(10.0, 10.0, 0.0, 1.0))
    }

    @Test
    fun `constraints place by center, anchor, align, percent and mixed`() {
        // A bare 200×100 screen whose scene is laid out directly, without rendering.
        val screen = object : CascadeScreen("C", CascadeGeometricResolution(200f, 100f)) {}
        // Half the scene's size and centred, which gives 100×50 at (50, 25).
        val box = ContainerPrimitive.container { position = CenterPositionConstraint(); size = PercentSizeConstraint(50f, 50f); attach(screen.scene) }
        // Aligned to the box's end edge and then moved 5 left by the offset; vertically centred at
        // 25 + (50 − 18) / 2 = 41.
        val end = TextPrimitive.text { wrapper = CascadeTextWrapper; text = Component.literal("ab"); textSize = 18f; position = AlignPositionConstraint(PositionAlignment.END, PositionAlignment.CENTER); offset = CascadeGeometricOffset(-5f, 0f) }
        box.adopt(end)
        // Anchored to the right of the box at x 50 + 100 and at the box's y; 10% of the 200-wide
        // scene is 20. It is attached after the box, so the box is laid out first.
        val right = ContainerPrimitive.container { position = AnchorPositionConstraint({ box }, PositionAnchor.RIGHT); size = MixedSizeConstraint(PercentSizeConstraint(10f, 0f), FixedSizeConstraint(0f, 7f)); attach(screen.scene) }
        // START with padding 2 gives x 52, and END with padding 3 gives y 25 + 50 − 4 − 3 = 68.
        val start = ContainerPrimitive.container { position = AlignPositionConstraint(PositionAlignment.START, PositionAlignment.END, 2f, 3f); size = FixedSizeConstraint(4f, 4f); attach(box) }
        screen.scene.layout()
        assertEquals(listOf(50f, 25f, 100f, 50f), listOf(box.x, box.y, box.width, box.height))
        // "ab" is 12 wide at line height 9, so 24x18 at size 18.
        assertEquals(listOf(150f - 24f - 5f, 25f + 16f, 24f, 18f), listOf(end.x, end.y, end.width, end.height))
        assertEquals(listOf(150f, 25f, 20f, 7f), listOf(right.x, right.y, right.width, right.height))
        assertEquals(listOf(52f, 68f), listOf(start.x, start.y))
        // The wrapper's line height is the size itself, whatever the font.
        assertEquals(9f, CascadeTextWrapper.height(9f))
    }
}
