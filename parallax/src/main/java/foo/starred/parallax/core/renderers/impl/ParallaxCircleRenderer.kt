/*
 * Builds camera-facing-free flat quads for queued circles and rings, one square per circle lying
 * in the plane perpendicular to its normal and sized to enclose it. render takes the outline queue
 * and the filled queue, each split into depth-tested and depthless lists, and submits one
 * custom-geometry batch per non-empty list with the matching render type. Inside each batch, quads
 * turns every circle into four vertices, choosing a cheap axis-aligned path for normals along Y
 * and a basis-building path otherwise. Each vertex carries u in -1..1 and v as ±width, alongside
 * its color.
 */
package foo.starred.parallax.core.renderers.impl

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer

import foo.starred.parallax.core.backend.rendertype.ParallaxRenderTypes
import foo.starred.parallax.core.data.impl.ExtractedParallaxCircle
import foo.starred.parallax.core.queue.impl.ParallaxRenderQueue
import foo.starred.parallax.core.renderers.base.IParallaxRenderer

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

import net.minecraft.client.renderer.SubmitNodeCollector

/**
 * A renderer for drawing circles / rings in 3D space.
 */
object ParallaxCircleRenderer : IParallaxRenderer() {

    /**
     * Submission order is fixed: outline depth, outline depthless, filled depth, then filled
     * depthless, and an empty list produces no submit call at all.
     */
    override fun render(
        poseStack: PoseStack,
        pose: PoseStack.Pose,
        collector: SubmitNodeCollector
    ) {
        val strokeQueue = ParallaxRenderQueue.circles0
        if (strokeQueue.depth.isNotEmpty()) {
            val circles = strokeQueue.depth
            // The lambda keeps a reference to the list and writes vertices with the entryPose the
            // collector hands it, not with the pose parameter of render.
            collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.CIRCLE_OUTLINE.depth) { entryPose, buffer ->
                quads(entryPose, buffer, circles)
            }
        }
        if (strokeQueue.depthless.isNotEmpty()) {
            val circles = strokeQueue.depthless
            collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.CIRCLE_OUTLINE.depthless) { entryPose, buffer ->
                quads(entryPose, buffer, circles)
            }
        }

        // circles1 feeds the filled render type, while circles0 above feeds the outline type.
        val filledQueue = ParallaxRenderQueue.circles1
        if (filledQueue.depth.isNotEmpty()) {
            val circles = filledQueue.depth
            collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.CIRCLE_FILLED.depth) { entryPose, buffer ->
                quads(entryPose, buffer, circles)
            }
        }
        if (filledQueue.depthless.isNotEmpty()) {
            val circles = filledQueue.depthless
            collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.CIRCLE_FILLED.depthless) { entryPose, buffer ->
                quads(entryPose, buffer, circles)
            }
        }
    }

    private fun quads(pose: PoseStack.Pose, buffer: VertexConsumer, circles: List<ExtractedParallaxCircle>) {
        for (circle in circles) {
            val x0 = circle.center.x.toFloat()
            val y0 = circle.center.y.toFloat()
            val z0 = circle.center.z.toFloat()
            val radius = circle.radius.toFloat()
            // Any width below 0.5 is raised to it, so a width of 0.1 is emitted as 0.5.
            val width = max(circle.width, 0.5f)
            val color = circle.color

            // Only exact zeros in both x and z reach the Y path, so (0.001, 1, 0) still takes this
            // branch, and a zero normal falls to the else branch.
            if (circle.normal.x != 0.0 || circle.normal.z != 0.0) {
                // General case: build an orthonormal basis spanning the circle's plane.
                // The helper axis is X, unless the normal is nearly parallel to X, in which case Y is used.
                val normal = circle.normal.normalize()
                // Switching helpers keeps the cross product from shrinking toward zero. Normal
                // (1,0,0) uses helper Y, giving axis1 (0,0,1) and axis2 (0,-1,0).
                val helperX = if (abs(normal.x) < 0.9) 1.0 else 0.0
                val helperY = if (abs(normal.x) < 0.9) 0.0 else 1.0
                val crossX = -normal.z * helperY
                val crossY = normal.z * helperX
                val crossZ = normal.x * helperY - normal.y * helperX
                val len = sqrt(crossX * crossX + crossY * crossY + crossZ * crossZ)
                val axis1X = (crossX / len).toFloat()
                val axis1Y = (crossY / len).toFloat()
                val axis1Z = (crossZ / len).toFloat()
                // axis2 is normal × axis1; both are unit length and perpendicular, so axis2 needs
                // no renormalizing.
                val axis2X = (normal.y * axis1Z - normal.z * axis1Y).toFloat()
                val axis2Y = (normal.z * axis1X - normal.x * axis1Z).toFloat()
                val axis2Z = (normal.x * axis1Y - normal.y * axis1X).toFloat()

                // One quad spanning the circle in its plane
                quadsVertex(buffer, pose, x0, axis1X, axis2X, radius, y0, axis1Y, axis2Y, z0, axis1Z, axis2Z, width, color, -1.0f, -1.0f)
                // Corners go (-1,-1), (-1,1), (1,1), (1,-1) around the quad; each vertex lies at
                // center + (axis1·u + axis2·v)·radius, making a square of side 2·radius.
                quadsVertex(buffer, pose, x0, axis1X, axis2X, radius, y0, axis1Y, axis2Y, z0, axis1Z, axis2Z, width, color, -1.0f, 1.0f)
                quadsVertex(buffer, pose, x0, axis1X, axis2X, radius, y0, axis1Y, axis2Y, z0, axis1Z, axis2Z, width, color, 1.0f, 1.0f)
                quadsVertex(buffer, pose, x0, axis1X, axis2X, radius, y0, axis1Y, axis2Y, z0, axis1Z, axis2Z, width, color, 1.0f, -1.0f)
            } else {
                // Cheaper case for normals along ±Y (avoids building a basis from the normal):
                // an axis-aligned quad in the XZ plane.
                val sign = if (circle.normal.y >= 0) 1.0f else -1.0f
                // With sign -1 every corner maps to the opposite XZ corner, so radius 2 at the
                // origin puts the first vertex at (-2, y0, -2) instead of (2, y0, 2).
                buffer.addVertex(pose, x0 + radius * sign, y0, z0 + radius * sign).setUv(-1.0f, -width).setColor(color)
                buffer.addVertex(pose, x0 - radius * sign, y0, z0 + radius * sign).setUv(-1.0f, width).setColor(color)
                buffer.addVertex(pose, x0 - radius * sign, y0, z0 - radius * sign).setUv(1.0f, width).setColor(color)
                buffer.addVertex(pose, x0 + radius * sign, y0, z0 - radius * sign).setUv(1.0f, -width).setColor(color)
            }
        }
    }

    /**
     * Emits one corner: u and v pick the corner along the two axes, and v's sign alone chooses
     * between -width and width for the second texture coordinate.
     */
    private fun quadsVertex(
        buffer: VertexConsumer,
        pose: PoseStack.Pose,
        x0: Float, x1: Float, x2: Float, radius: Float,
        y0: Float, y1: Float, y2: Float,
        z0: Float, z1: Float, z2: Float,
        width: Float, color: Int,
        u: Float, v: Float,
    ) {
        buffer.addVertex(
            pose,
            x0 + (x1 * u + x2 * v) * radius,
            y0 + (y1 * u + y2 * v) * radius,
            z0 + (z1 * u + z2 * v) * radius
        ).setUv(u, if (v < 0f) -width else width).setColor(color)
    }
}
