/*
 * Sets up a client with a level and a player, initialises Parallax and registers one EXTRACT
 * listener that draws whatever block the running test hands to frame. Each test plays one frame
 * and reads back from the returned collector the render type and recorded vertices of each
 * geometry, in submission order, and any texts. The tests cover box, line, beam and text output,
 * the depth-tested and depthless pipelines, and circles and cylinders.
 */
package foo.starred.parallax

import com.mojang.blaze3d.platform.DepthTestFunction
import foo.starred.parallax.api.dsl.ParallaxShape
import foo.starred.parallax.api.dsl.ParallaxShapeScope
import foo.starred.parallax.api.events.ParallaxEvents
import foo.starred.parallax.core.backend.rendertype.ParallaxRenderTypes
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.player.LocalPlayer
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.blockentity.BeaconRenderer
import net.minecraft.core.BlockPos
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import org.joml.Vector3f
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ParallaxTest {
    companion object {
        /**
         * The draw block for the frame being played, read by the EXTRACT listener; null makes the
         * listener draw nothing, which is how an empty frame is played.
         */
        private var shapes: (ParallaxShapeScope.() -> Unit)? = null

        @JvmStatic
        @BeforeAll
        fun start() {
            val client = Minecraft.getInstance()
            client.level = ClientLevel()
            client.player = LocalPlayer()
            Parallax.onInitializeClient()
            // Registered once for the whole class, so every renderLevel call below runs this
            // listener, and it draws the block last stored in shapes.
            ParallaxEvents.EXTRACT.register { shapes?.let { draw -> ParallaxShape.draw { it.draw() } } }
        }

        /** Plays one frame in which the EXTRACT listener draws [draw]. */
        private fun frame(draw: (ParallaxShapeScope.() -> Unit)?): SubmitNodeCollector {
            // Must be set before renderLevel, because the listener reads it during the frame.
            shapes = draw
            return Minecraft.getInstance().levelRenderer.renderLevel()
        }

        private fun v(x: Float, y: Float, z: Float) = Vector3f(x, y, z)
    }

    @Test
    fun `shapes drawn in an EXTRACT listener are recorded by the frame, and an empty frame records nothing`() {
        // Colours are ARGB ints with full alpha; -1 is 0xFFFFFFFF, opaque white.
        val red = 0xFFFF0000.toInt(); val green = 0xFF00FF00.toInt(); val blue = 0xFF0000FF.toInt(); val white = -1
        val frame = frame {
            frameBox(AABB(1.0, 2.0, 3.0, 2.0, 4.0, 5.0), red)
            line(v(0f, 0f, 0f), v(3f, 4f, 0f), green)
            beam(BlockPos(10, 64, -5), blue)
            string("Hi", Vec3(0.0, 70.0, 0.0), white)
        }
        // Geometries come back in submission order, so the box, line and beam are the first three;
        // the string is kept apart and is read through texts().
        val (box, line, beam) = frame.geometries()
        assertEquals(ParallaxRenderTypes.LINES.depth, box.renderType)
        // A box outline is its 12 edges with two vertices each, giving 24.
        assertEquals(24, box.vertices.size)
        assertEquals(v(1f, 2f, 3f), box.vertices[0].position)
        assertEquals(v(2f, 4f, 5f), box.vertices[12].position)
        assertTrue(box.vertices.all { it.color == red && it.lineWidth == 2f })

        assertEquals(ParallaxRenderTypes.LINES.depth, line.renderType)
        assertEquals(listOf(v(0f, 0f, 0f), v(3f, 4f, 0f)), line.vertices.map { it.position })
        // The normal is the line's unit direction: (3, 4, 0) has length 5, giving (0.6, 0.8, 0).
        assertTrue(line.vertices.all { it.color == green && it.normal == v(0.6f, 0.8f, 0f) })

        assertEquals(BeaconRenderer.BEAM, beam.renderType)
        // The beam runs up the centre of its block, so x 10 and z -5 each gain 0.5, and it rises
        // from the block's y of 64 up to 384.
        assertEquals(listOf(v(10.5f, 64f, -4.5f), v(10.5f, 384f, -4.5f)), beam.vertices.map { it.position })
        assertTrue(beam.vertices.all { it.color == blue && it.u == 0.2f && it.v == 0.25f })

        val text = frame.texts().single()
        assertEquals("Hi", text.text)
        assertEquals(v(0f, 70f, 0f), text.anchor)
        assertEquals(white, text.color)
        assertEquals(Font.DisplayMode.SEE_THROUGH, text.displayMode)

        // The queue is cleared at the start of each frame: nothing drawn, nothing recorded.
        assertTrue(frame(null).isEmpty)
    }

    @Test
    fun `depth picks the LEQUAL pipeline, no depth the NONE pipeline`() {
        val frame = frame {
            filledBox(AABB(0.0, 0.0, 0.0, 1.0, 1.0, 1.0), -1, depth = true)
            filledBox(AABB(0.0, 0.0, 0.0, 1.0, 1.0, 1.0), -1, depth = false)
        }
        // Two geometries in draw order: the depth-tested box first, the see-through one second.
        val (tested, through) = frame.geometries().map { it.renderType }
        assertEquals(ParallaxRenderTypes.DEBUG_FILLED.depth, tested)
        assertEquals(ParallaxRenderTypes.DEBUG_FILLED.depthless, through)
        assertEquals("parallax/depth/debug_filled", tested.pipeline().location)
        assertEquals(DepthTestFunction.LEQUAL_DEPTH_TEST, tested.pipeline().depthTestFunction)
        assertTrue(tested.pipeline().isWriteDepth)
        assertEquals("parallax/depthless/debug_filled", through.pipeline().location)
        assertEquals(DepthTestFunction.NO_DEPTH_TEST, through.pipeline().depthTestFunction)
        // With culling also off, the see-through shape's faces are drawn from either side.
        assertTrue(!through.pipeline().isWriteDepth && !through.pipeline().isCull)
    }

    @Test
    fun `circles lie across their normal, thin widths are raised, cylinders join two rings with upright lines`() {
        val frame = frame {
            filledCircle(Vec3(0.0, 0.0, 0.0), 2.0, -1, normal = Vec3(0.0, -1.0, 0.0))
            frameCircle(Vec3(0.0, 0.0, 0.0), 2.0, -1, normal = Vec3(1.0, 0.0, 0.0), width = 0.1f)
            frameCylinder(Vec3(0.0, 0.0, 0.0), 1.0, 3.0, -1)
        }
        // Four geometries come back: the outline circle, the filled circle, then the cylinder's
        // two rings as one outline geometry, then its upright lines.
        val (ring, disc, rings, sides) = frame.geometries()
        // Outline circles are submitted before filled ones.
        assertEquals(ParallaxRenderTypes.CIRCLE_OUTLINE.depth, ring.renderType)
        // With its normal along x the ring lies in the y-z plane, so x stays 0 and the first
        // vertex sits at the radius, 2, along both y and z.
        assertEquals(v(0f, 2f, -2f), ring.vertices[0].position)
        assertEquals(listOf(-0.5f, 0.5f, 0.5f, -0.5f), ring.vertices.map { it.v })
        assertEquals(ParallaxRenderTypes.CIRCLE_FILLED.depth, disc.renderType)
        // The downward normal lays the disc flat in the x-z plane at y 0, with its first vertex at
        // -2 on both x and z.
        assertEquals(v(-2f, 0f, -2f), disc.vertices[0].position)

        assertEquals(ParallaxRenderTypes.CIRCLE_OUTLINE.depth, rings.renderType)
        // Both rings share one geometry: the bottom one at the centre's y of 0 and the top one
        // raised by the height, 3.
        assertEquals(listOf(0f, 3f), rings.vertices.map { it.position.y }.distinct())
        assertEquals(ParallaxRenderTypes.LINES.depth, sides.renderType)
        // Eight vertices are four upright lines of two endpoints each.
        assertEquals(8, sides.vertices.size)
        // Each side line points straight up, so its unit normal is (0, 1, 0).
        assertTrue(sides.vertices.all { it.normal == v(0f, 1f, 0f) })
    }
}
