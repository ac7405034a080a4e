/*
 * Turns queued line segments into vertices for the two line render types. render reads the shared
 * line lists in ParallaxRenderQueue and submits one custom geometry callback per non-empty list,
 * one depth-tested and one depthless. Each callback runs extract, which writes two vertices per
 * segment, both with the segment's unit direction as the normal and the segment's own color and
 * width.
 */
package foo.starred.parallax.core.renderers.impl

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import foo.starred.parallax.core.backend.rendertype.ParallaxRenderTypes
import foo.starred.parallax.core.data.impl.ExtractedParallaxLine
import foo.starred.parallax.core.queue.impl.ParallaxRenderQueue
import foo.starred.parallax.core.renderers.base.IParallaxRenderer
import net.minecraft.client.renderer.SubmitNodeCollector
import kotlin.math.sqrt

object ParallaxLineRenderer : IParallaxRenderer() {
    override fun render(poseStack: PoseStack, pose: PoseStack.Pose, collector: SubmitNodeCollector) {
        val lines = ParallaxRenderQueue.lines
        // An empty list submits nothing, so no draw is queued for that render type.
        if (lines.depth.isNotEmpty()) {
            val depth = lines.depth
            collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.LINES.depth) { pose, buffer -> extract(pose, buffer, depth) }
        }
        if (lines.depthless.isNotEmpty()) {
            val depthless = lines.depthless
            collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.LINES.depthless) { pose, buffer -> extract(pose, buffer, depthless) }
        }
    }

    private fun extract(pose: PoseStack.Pose, buffer: VertexConsumer, lines: List<ExtractedParallaxLine>) {
        // Destructuring goes by component order, so ExtractedParallaxLine must keep start, end,
        // color and width in that order.
        for ((start, end, color, width) in lines) {
            val startX = start.x
            val startY = start.y
            val startZ = start.z
            val endX = end.x
            val endY = end.y
            val endZ = end.z
            val dx = endX - startX
            val dy = endY - startY
            val dz = endZ - startZ
            // Example: a start of (0, 0, 0) and an end of (3, 4, 0) give a length of 5 and a
            // normal of (0.6, 0.8, 0).
            val length = sqrt(dx * dx + dy * dy + dz * dz).toFloat()

            // Normalized line direction, zero for degenerate lines
            val nx = if (length > 0) dx / length else 0.0f
            val ny = if (length > 0) dy / length else 0.0f
            val nz = if (length > 0) dz / length else 0.0f

            // Both ends carry the same normal, the direction from start to end. It is passed
            // together with the pose, unlike the plain normals in the sphere renderer.
            buffer.addVertex(pose, startX, startY, startZ).setColor(color).setNormal(pose, nx, ny, nz).setLineWidth(width)
            buffer.addVertex(pose, endX, endY, endZ).setColor(color).setNormal(pose, nx, ny, nz).setLineWidth(width)
        }
    }
}
