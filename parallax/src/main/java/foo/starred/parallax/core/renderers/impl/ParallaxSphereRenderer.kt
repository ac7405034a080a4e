/*
 * Draws queued spheres as axis-aligned boxes around each center, in an outline variant and a
 * filled variant. render reads two queue groups, spheres0 for SPHERE_OUTLINE and spheres1 for
 * SPHERE_FILLED. Each group is split into a depth-tested list and a depthless list, and render
 * submits one custom geometry callback per non-empty list. All four callbacks use cubes, which
 * writes six faces of four corners, 24 vertices, per sphere. Every vertex of a sphere carries that
 * sphere's radius and width in its UV slot instead of a texture coordinate, and a corner-sign
 * vector as its normal.
 */
package foo.starred.parallax.core.renderers.impl

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import foo.starred.parallax.core.backend.rendertype.ParallaxRenderTypes
import foo.starred.parallax.core.data.impl.ExtractedParallaxSphere
import foo.starred.parallax.core.queue.impl.ParallaxRenderQueue
import foo.starred.parallax.core.renderers.base.IParallaxRenderer
import net.minecraft.client.renderer.SubmitNodeCollector

object ParallaxSphereRenderer : IParallaxRenderer() {
    /**
     * Submission order is outline before filled, and within each group depth-tested before
     * depthless. Lists that are empty are skipped.
     */
    override fun render(poseStack: PoseStack, pose: PoseStack.Pose, collector: SubmitNodeCollector) {
        // Render Outline 0
        val spheres0 = ParallaxRenderQueue.spheres0
        if (spheres0.depth.isNotEmpty()) {
            val depth = spheres0.depth
            collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.SPHERE_OUTLINE.depth) { pose, buffer -> cubes(pose, buffer, depth) }
        }
        if (spheres0.depthless.isNotEmpty()) {
            val depthless = spheres0.depthless
            collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.SPHERE_OUTLINE.depthless) { pose, buffer -> cubes(pose, buffer, depthless) }
        }

        // Render Filled 1
        val spheres1 = ParallaxRenderQueue.spheres1
        if (spheres1.depth.isNotEmpty()) {
            val depth = spheres1.depth
            collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.SPHERE_FILLED.depth) { pose, buffer -> cubes(pose, buffer, depth) }
        }
        if (spheres1.depthless.isNotEmpty()) {
            val depthless = spheres1.depthless
            collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.SPHERE_FILLED.depthless) { pose, buffer -> cubes(pose, buffer, depthless) }
        }
    }

    /**
     * The box spans one radius on each side of the center. Example: center (10, 64, -5) with
     * radius 2 gives x 8..12, y 62..66 and z -7..-3.
     */
    private fun cubes(pose: PoseStack.Pose, buffer: VertexConsumer, spheres: List<ExtractedParallaxSphere>) {
        for ((center, radius, color, width) in spheres) {
            val rad = radius.toFloat()
            val x0 = (center.x - rad).toFloat()
            val x1 = (center.x + rad).toFloat()
            val y0 = (center.y - rad).toFloat()
            val y1 = (center.y + rad).toFloat()
            val z0 = (center.z - rad).toFloat()
            val z1 = (center.z + rad).toFloat()
            // U and V are the same for all 24 vertices of a sphere, so they do not address a
            // texture. They pass the radius and the line width through to the render type's
            // shader.
            val u = rad // physical scale in block units
            val v = width

            // Front Face
            buffer.addVertex(pose, x0, y0, z0).setUv(u, v).setColor(color).setNormal(-1.0f, -1.0f, -1.0f)
            buffer.addVertex(pose, x0, y1, z0).setUv(u, v).setColor(color).setNormal(-1.0f, 1.0f, -1.0f)
            buffer.addVertex(pose, x1, y1, z0).setUv(u, v).setColor(color).setNormal(1.0f, 1.0f, -1.0f)
            buffer.addVertex(pose, x1, y0, z0).setUv(u, v).setColor(color).setNormal(1.0f, -1.0f, -1.0f)

            // Back Face
            buffer.addVertex(pose, x0, y0, z1).setUv(u, v).setColor(color).setNormal(-1.0f, -1.0f, 1.0f)
            buffer.addVertex(pose, x1, y0, z1).setUv(u, v).setColor(color).setNormal(1.0f, -1.0f, 1.0f)
            buffer.addVertex(pose, x1, y1, z1).setUv(u, v).setColor(color).setNormal(1.0f, 1.0f, 1.0f)
            buffer.addVertex(pose, x0, y1, z1).setUv(u, v).setColor(color).setNormal(-1.0f, 1.0f, 1.0f)

            // Left Face
            buffer.addVertex(pose, x0, y0, z0).setUv(u, v).setColor(color).setNormal(-1.0f, -1.0f, -1.0f)
            buffer.addVertex(pose, x0, y0, z1).setUv(u, v).setColor(color).setNormal(-1.0f, -1.0f, 1.0f)
            buffer.addVertex(pose, x0, y1, z1).setUv(u, v).setColor(color).setNormal(-1.0f, 1.0f, 1.0f)
            buffer.addVertex(pose, x0, y1, z0).setUv(u, v).setColor(color).setNormal(-1.0f, 1.0f, -1.0f)

            // Right Face
            buffer.addVertex(pose, x1, y0, z0).setUv(u, v).setColor(color).setNormal(1.0f, -1.0f, -1.0f)
            buffer.addVertex(pose, x1, y1, z0).setUv(u, v).setColor(color).setNormal(1.0f, 1.0f, -1.0f)
            buffer.addVertex(pose, x1, y1, z1).setUv(u, v).setColor(color).setNormal(1.0f, 1.0f, 1.0f)
            buffer.addVertex(pose, x1, y0, z1).setUv(u, v).setColor(color).setNormal(1.0f, -1.0f, 1.0f)

            // Bottom Face
            buffer.addVertex(pose, x0, y0, z0).setUv(u, v).setColor(color).setNormal(-1.0f, -1.0f, -1.0f)
            buffer.addVertex(pose, x1, y0, z0).setUv(u, v).setColor(color).setNormal(1.0f, -1.0f, -1.0f)
            buffer.addVertex(pose, x1, y0, z1).setUv(u, v).setColor(color).setNormal(1.0f, -1.0f, 1.0f)
            buffer.addVertex(pose, x0, y0, z1).setUv(u, v).setColor(color).setNormal(-1.0f, -1.0f, 1.0f)

            // Top Face
            buffer.addVertex(pose, x0, y1, z0).setUv(u, v).setColor(color).setNormal(-1.0f, 1.0f, -1.0f)
            buffer.addVertex(pose, x0, y1, z1).setUv(u, v).setColor(color).setNormal(-1.0f, 1.0f, 1.0f)
            buffer.addVertex(pose, x1, y1, z1).setUv(u, v).setColor(color).setNormal(1.0f, 1.0f, 1.0f)
            buffer.addVertex(pose, x1, y1, z0).setUv(u, v).setColor(color).setNormal(1.0f, 1.0f, -1.0f)
        }
    }
}
