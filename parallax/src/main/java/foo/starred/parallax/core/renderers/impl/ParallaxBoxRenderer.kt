/*
 * Turns the box lists queued in ParallaxRenderQueue into line and filled geometry. boxes0 feeds
 * the outline path and boxes1 feeds the filled path. Each holds a depth list and a depthless list,
 * and every non-empty list becomes one submitCustomGeometry call with the matching variant of
 * ParallaxRenderTypes.LINES or DEBUG_FILLED. The submitted closures call outline or filled, which
 * write every box of that list into the supplied buffer, so all boxes in one list share one render
 * type.
 */
package foo.starred.parallax.core.renderers.impl

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import foo.starred.parallax.core.backend.rendertype.ParallaxRenderTypes
import foo.starred.parallax.core.data.impl.ExtractedParallaxBox
import foo.starred.parallax.core.queue.impl.ParallaxRenderQueue
import foo.starred.parallax.core.renderers.base.IParallaxRenderer
import net.minecraft.client.renderer.SubmitNodeCollector

object ParallaxBoxRenderer : IParallaxRenderer() {
    override fun render(poseStack: PoseStack, pose: PoseStack.Pose, collector: SubmitNodeCollector) {
        val outlines = ParallaxRenderQueue.boxes0
        // Empty lists are skipped, so no geometry call is submitted for a render type that has
        // nothing to draw.
        if (outlines.depth.isNotEmpty()) {
            // The list is read into a local once, so the closure works on this list object and
            // does not read the queue property again.
            val boxes = outlines.depth
            collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.LINES.depth) { pose, buffer ->
                outline(pose, buffer, boxes)
            }
        }
        if (outlines.depthless.isNotEmpty()) {
            val boxes = outlines.depthless
            collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.LINES.depthless) { pose, buffer ->
                outline(pose, buffer, boxes)
            }
        }

        // boxes1 goes through the same depth/depthless split, but it is drawn as solid faces
        // instead of edges.
        val filledBoxes = ParallaxRenderQueue.boxes1
        if (filledBoxes.depth.isNotEmpty()) {
            val boxes = filledBoxes.depth
            collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.DEBUG_FILLED.depth) { pose, buffer ->
                filled(pose, buffer, boxes)
            }
        }
        if (filledBoxes.depthless.isNotEmpty()) {
            val boxes = filledBoxes.depthless
            collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.DEBUG_FILLED.depthless) { pose, buffer ->
                filled(pose, buffer, boxes)
            }
        }
    }

    /**
     * Writes each box as 12 separate line segments of two vertices each, which is 24 vertices per
     * box. Bottom corners A..D and top corners E..H run around the box in the same order, with E
     * above A. Each vertex carries the box's color and width and a normal equal to the unit
     * direction of its edge.
     */
    private fun outline(pose: PoseStack.Pose, buffer: VertexConsumer, boxes: List<ExtractedParallaxBox>) {
        boxes.forEach { (aabb, color, width) ->
            val x1 = aabb.minX.toFloat()
            val x2 = aabb.maxX.toFloat()

            val y1 = aabb.minY.toFloat()
            val y2 = aabb.maxY.toFloat()

            val z1 = aabb.minZ.toFloat()
            val z2 = aabb.maxZ.toFloat()

            // @formatter:off
            // Bottom face
            buffer.addVertex(pose, x1, y1, z1).setColor(color).setNormal(pose, 1F, 0F, 0F).setLineWidth(width) // AB
            buffer.addVertex(pose, x2, y1, z1).setColor(color).setNormal(pose, 1F, 0F, 0F).setLineWidth(width)
            // A shared corner such as B is written again as the start of the next edge, because
            // segments do not share vertices. Here it carries the new edge's normal +Z instead of
            // +X.
            buffer.addVertex(pose, x2, y1, z1).setColor(color).setNormal(pose, 0F, 0F, 1F).setLineWidth(width) // BC
            buffer.addVertex(pose, x2, y1, z2).setColor(color).setNormal(pose, 0F, 0F, 1F).setLineWidth(width)
            buffer.addVertex(pose, x2, y1, z2).setColor(color).setNormal(pose, -1F, 0F, 0F).setLineWidth(width) // CD
            buffer.addVertex(pose, x1, y1, z2).setColor(color).setNormal(pose, -1F, 0F, 0F).setLineWidth(width)
            buffer.addVertex(pose, x1, y1, z2).setColor(color).setNormal(pose, 0F, 0F, -1F).setLineWidth(width) // DA
            buffer.addVertex(pose, x1, y1, z1).setColor(color).setNormal(pose, 0F, 0F, -1F).setLineWidth(width)

            // Top face
            buffer.addVertex(pose, x1, y2, z1).setColor(color).setNormal(pose, 1F, 0F, 0F).setLineWidth(width) // EF
            buffer.addVertex(pose, x2, y2, z1).setColor(color).setNormal(pose, 1F, 0F, 0F).setLineWidth(width)
            buffer.addVertex(pose, x2, y2, z1).setColor(color).setNormal(pose, 0F, 0F, 1F).setLineWidth(width) // FG
            buffer.addVertex(pose, x2, y2, z2).setColor(color).setNormal(pose, 0F, 0F, 1F).setLineWidth(width)
            buffer.addVertex(pose, x2, y2, z2).setColor(color).setNormal(pose, -1F, 0F, 0F).setLineWidth(width) // GH
            buffer.addVertex(pose, x1, y2, z2).setColor(color).setNormal(pose, -1F, 0F, 0F).setLineWidth(width)
            buffer.addVertex(pose, x1, y2, z2).setColor(color).setNormal(pose, 0F, 0F, -1F).setLineWidth(width) // HE
            buffer.addVertex(pose, x1, y2, z1).setColor(color).setNormal(pose, 0F, 0F, -1F).setLineWidth(width)

            // Vertical edges
            buffer.addVertex(pose, x1, y1, z1).setColor(color).setNormal(pose, 0F, 1F, 0F).setLineWidth(width) // AE
            buffer.addVertex(pose, x1, y2, z1).setColor(color).setNormal(pose, 0F, 1F, 0F).setLineWidth(width)
            // Vertical edges all run from y1 up to y2, so all four use normal +Y.
            buffer.addVertex(pose, x2, y1, z1).setColor(color).setNormal(pose, 0F, 1F, 0F).setLineWidth(width) // BF
            buffer.addVertex(pose, x2, y2, z1).setColor(color).setNormal(pose, 0F, 1F, 0F).setLineWidth(width)
            buffer.addVertex(pose, x2, y1, z2).setColor(color).setNormal(pose, 0F, 1F, 0F).setLineWidth(width) // CG
            buffer.addVertex(pose, x2, y2, z2).setColor(color).setNormal(pose, 0F, 1F, 0F).setLineWidth(width)
            buffer.addVertex(pose, x1, y1, z2).setColor(color).setNormal(pose, 0F, 1F, 0F).setLineWidth(width) // DH
            buffer.addVertex(pose, x1, y2, z2).setColor(color).setNormal(pose, 0F, 1F, 0F).setLineWidth(width)
        }
        // @formatter:on
    }

    /**
     * Writes each box as six four-vertex faces, which is 24 vertices per box, with color only and
     * no normal or width. The width component of each entry is not destructured here. Each face
     * lists its corners in order around its edge; for a unit box at the origin, the left face goes
     * (0,0,0), (0,0,1), (0,1,1), (0,1,0).
     */
    private fun filled(pose: PoseStack.Pose, buffer: VertexConsumer, boxes: List<ExtractedParallaxBox>) {
        boxes.forEach { (aabb, color) ->
            val x1 = aabb.minX.toFloat()
            val x2 = aabb.maxX.toFloat()

            val y1 = aabb.minY.toFloat()
            val y2 = aabb.maxY.toFloat()

            val z1 = aabb.minZ.toFloat()
            val z2 = aabb.maxZ.toFloat()

            // @formatter:off
            // Left
            buffer.addVertex(pose, x1, y1, z1).setColor(color)
            buffer.addVertex(pose, x1, y1, z2).setColor(color)
            buffer.addVertex(pose, x1, y2, z2).setColor(color)
            buffer.addVertex(pose, x1, y2, z1).setColor(color)

            // Right
            buffer.addVertex(pose, x2, y1, z2).setColor(color)
            buffer.addVertex(pose, x2, y1, z1).setColor(color)
            buffer.addVertex(pose, x2, y2, z1).setColor(color)
            buffer.addVertex(pose, x2, y2, z2).setColor(color)

            // Back
            buffer.addVertex(pose, x1, y1, z1).setColor(color)
            buffer.addVertex(pose, x2, y1, z1).setColor(color)
            buffer.addVertex(pose, x2, y2, z1).setColor(color)
            buffer.addVertex(pose, x1, y2, z1).setColor(color)

            // Front
            buffer.addVertex(pose, x2, y1, z2).setColor(color)
            buffer.addVertex(pose, x1, y1, z2).setColor(color)
            buffer.addVertex(pose, x1, y2, z2).setColor(color)
            buffer.addVertex(pose, x2, y2, z2).setColor(color)

            // Bottom
            buffer.addVertex(pose, x1, y1, z1).setColor(color)
            buffer.addVertex(pose, x2, y1, z1).setColor(color)
            buffer.addVertex(pose, x2, y1, z2).setColor(color)
            buffer.addVertex(pose, x1, y1, z2).setColor(color)

            // Top
            buffer.addVertex(pose, x1, y2, z1).setColor(color)
            buffer.addVertex(pose, x1, y2, z2).setColor(color)
            buffer.addVertex(pose, x2, y2, z2).setColor(color)
            buffer.addVertex(pose, x2, y2, z1).setColor(color)
        }
        // @formatter:on
    }
}
