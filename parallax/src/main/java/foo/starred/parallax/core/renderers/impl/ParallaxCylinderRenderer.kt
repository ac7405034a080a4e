/*
 * Turns queued cylinder records into custom geometry for the frame's SubmitNodeCollector. render
 * reads two queues from ParallaxRenderQueue, each split into depth and depthless lists, and uses
 * the matching variant of each render type for each list. The first queue becomes an outline made
 * of two ring quads plus four vertical edges, and the second becomes a solid axis-aligned box. The
 * private builders run only inside the lambdas given to submitCustomGeometry, so vertices are
 * written when the collector calls them with its pose and buffer.
 */
package foo.starred.parallax.core.renderers.impl

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer

import foo.starred.parallax.core.backend.rendertype.ParallaxRenderTypes
import foo.starred.parallax.core.data.impl.ExtractedParallaxCylinder
import foo.starred.parallax.core.queue.impl.ParallaxRenderQueue
import foo.starred.parallax.core.renderers.base.IParallaxRenderer

import kotlin.math.max
import kotlin.math.sqrt

import net.minecraft.client.renderer.SubmitNodeCollector

object ParallaxCylinderRenderer : IParallaxRenderer() {
  override fun render(poseStack: PoseStack, pose: PoseStack.Pose, collector: SubmitNodeCollector) {
    // Ring outlines (CIRCLE_OUTLINE) and the four vertical side lines (LINES)
    ParallaxRenderQueue.cylinders0.let { element ->
      val depth = element.depth
      val depthless = element.depthless
      // An empty list submits nothing. Both outline passes read the same list, so a cylinder's
      // rings and edges always share one depth mode.
      if (depth.isNotEmpty()) {
        collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.CIRCLE_OUTLINE.depth) { p, b -> circles(p, b, depth) }
        collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.LINES.depth) { p, b -> lines(p, b, depth) }
      }
      if (depthless.isNotEmpty()) {
        collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.CIRCLE_OUTLINE.depthless) { p, b -> circles(p, b, depthless) }
        collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.LINES.depthless) { p, b -> lines(p, b, depthless) }
      }
    }

    // Filled cylinders (boxes)
    ParallaxRenderQueue.cylinders1.let { element ->
      val depth = element.depth
      val depthless = element.depthless
      if (depth.isNotEmpty()) {
        collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.CYLINDER_FILLED.depth) { p, b -> boxes(p, b, depth) }
      }
      if (depthless.isNotEmpty()) {
        collector.submitCustomGeometry(poseStack, ParallaxRenderTypes.CYLINDER_FILLED.depthless) { p, b -> boxes(p, b, depthless) }
      }
    }
  }

  /**
   * For each cylinder, emits one ring at the bottom and one at bottom y plus height, both centered
   * on the bottom's x and z. A width below 0.5 is raised to 0.5, so 0.2 is drawn as 0.5.
   */
  private fun circles(pose: PoseStack.Pose, buffer: VertexConsumer, cylinders: List<ExtractedParallaxCylinder>) {
    cylinders.forEach { (bottom, radius, height, color, width) ->
      val centerX = bottom.x.toFloat()
      val minY = bottom.y.toFloat()
      val maxY = (bottom.y + height).toFloat()
      val centerZ = bottom.z.toFloat()
      val r = radius.toFloat()
      val w = max(width, 0.5f)

      // Top and bottom rings
      circle(pose, buffer, centerX, minY, centerZ, r, w, color)
      circle(pose, buffer, centerX, maxY, centerZ, r, w, color)
    }
  }

  /**
   * Writes one square quad reaching radius to each side in x and z at height y0. u is -1 on the +z
   * edge and 1 on the -z edge, while v is -width on the +x edge and width on the -x edge.
   */
  private fun circle(
    pose: PoseStack.Pose, buffer: VertexConsumer,
    x0: Float, y0: Float, z0: Float, radius: Float, width: Float, color: Int
  ) {
    // One quad per ring; the UVs carry the ring coordinates and line width for the outline shader
    buffer.addVertex(pose, x0 + radius, y0, z0 + radius).setUv(-1f, -width).setColor(color)
    buffer.addVertex(pose, x0 - radius, y0, z0 + radius).setUv(-1f, width).setColor(color)
    buffer.addVertex(pose, x0 - radius, y0, z0 - radius).setUv(1f, width).setColor(color)
    buffer.addVertex(pose, x0 + radius, y0, z0 - radius).setUv(1f, -width).setColor(color)
  }

  /**
   * Emits four vertical segments per cylinder, at plus and minus r along x and along z from the
   * center, joining the two rings. Width gets the same 0.5 floor as in circles.
   */
  private fun lines(pose: PoseStack.Pose, buffer: VertexConsumer, cylinders: List<ExtractedParallaxCylinder>) {
    cylinders.forEach { (bottom, radius, height, color, width) ->
      val centerX = bottom.x.toFloat()
      val minY = bottom.y.toFloat()
      val maxY = (bottom.y + height).toFloat()
      val centerZ = bottom.z.toFloat()
      val r = radius.toFloat()
      val w = max(width, 0.5f)

      // Uses the enclosing pose, buffer, color and clamped width, and writes a two-vertex segment
      // whose normal is the unit direction from the first point to the second.
      fun line(x1: Float, y1: Float, z1: Float, x2: Float, y2: Float, z2: Float) {
        val dx = x2 - x1; val dy = y2 - y1; val dz = z2 - z1
        val len = sqrt(dx * dx + dy * dy + dz * dz)
        // With height 0 the length is 0 and dividing by it would give NaN, so the normal falls
        // back to (0,0,0). For height 3, dy and len are both 3 and the normal is (0,1,0).
        val nx = if (len > 0f) dx / len else 0f
        val ny = if (len > 0f) dy / len else 0f
        val nz = if (len > 0f) dz / len else 0f

        buffer.addVertex(pose, x1, y1, z1).setColor(color).setNormal(pose, nx, ny, nz).setLineWidth(w)
        buffer.addVertex(pose, x2, y2, z2).setColor(color).setNormal(pose, nx, ny, nz).setLineWidth(w)
      }

      // Right
      line(centerX + r, minY, centerZ, centerX + r, maxY, centerZ)
      // Left
      line(centerX - r, minY, centerZ, centerX - r, maxY, centerZ)
      // Front
      line(centerX, minY, centerZ + r, centerX, maxY, centerZ + r)
      // Back
      line(centerX, minY, centerZ - r, centerX, maxY, centerZ - r)
    }
  }

  /**
   * Each box spans center minus radius to center plus radius in x and z, enclosing the ring, and
   * rises from the bottom by height.
   */
  private fun boxes(pose: PoseStack.Pose, buffer: VertexConsumer, cylinders: List<ExtractedParallaxCylinder>) {
    cylinders.forEach { (bottom, radius, height, color, width) ->
      val r = radius.toFloat()
      val h = height.toFloat()
      val minX = (bottom.x - r).toFloat()
      val maxX = (bottom.x + r).toFloat()
      val minY = bottom.y.toFloat()
      val maxY = (bottom.y + h).toFloat()
      val minZ = (bottom.z - r).toFloat()
      val maxZ = (bottom.z + r).toFloat()
      // v adds half the height to the width times 1000: height 4 and width 0.5 give 2 + 500 = 502.
      // u carries the radius, and neither changes across the box's vertices.
      val v = (h * 0.5f + width * 1000f)

      // Writes six four-vertex faces in the order z1, z2, x1, x2, y1, y2. Each normal is its
      // corner's sign vector (±1, ±1, ±1), so a corner has the same normal on every face. Unlike
      // in lines, these normals are set without the pose.
      fun box(pose: PoseStack.Pose, buffer: VertexConsumer, x1: Float, y1: Float, z1: Float, x2: Float, y2: Float, z2: Float, u: Float, v: Float, color: Int) {
        buffer.addVertex(pose, x1, y1, z1).setUv(u, v).setColor(color).setNormal(-1f, -1f, -1f)
        buffer.addVertex(pose, x1, y2, z1).setUv(u, v).setColor(color).setNormal(-1f, 1f, -1f)
        buffer.addVertex(pose, x2, y2, z1).setUv(u, v).setColor(color).setNormal(1f, 1f, -1f)
        buffer.addVertex(pose, x2, y1, z1).setUv(u, v).setColor(color).setNormal(1f, -1f, -1f)
        buffer.addVertex(pose, x1, y1, z2).setUv(u, v).setColor(color).setNormal(-1f, -1f, 1f)
        buffer.addVertex(pose, x2, y1, z2).setUv(u, v).setColor(color).setNormal(1f, -1f, 1f)
        buffer.addVertex(pose, x2, y2, z2).setUv(u, v).setColor(color).setNormal(1f, 1f, 1f)
        buffer.addVertex(pose, x1, y2, z2).setUv(u, v).setColor(color).setNormal(-1f, 1f, 1f)
        buffer.addVertex(pose, x1, y1, z1).setUv(u, v).setColor(color).setNormal(-1f, -1f, -1f)
        buffer.addVertex(pose, x1, y1, z2).setUv(u, v).setColor(color).setNormal(-1f, -1f, 1f)
        buffer.addVertex(pose, x1, y2, z2).setUv(u, v).setColor(color).setNormal(-1f, 1f, 1f)
        buffer.addVertex(pose, x1, y2, z1).setUv(u, v).setColor(color).setNormal(-1f, 1f, -1f)
        buffer.addVertex(pose, x2, y1, z1).setUv(u, v).setColor(color).setNormal(1f, -1f, -1f)
        buffer.addVertex(pose, x2, y2, z1).setUv(u, v).setColor(color).setNormal(1f, 1f, -1f)
        buffer.addVertex(pose, x2, y2, z2).setUv(u, v).setColor(color).setNormal(1f, 1f, 1f)
        buffer.addVertex(pose, x2, y1, z2).setUv(u, v).setColor(color).setNormal(1f, -1f, 1f)
        buffer.addVertex(pose, x1, y1, z1).setUv(u, v).setColor(color).setNormal(-1f, -1f, -1f)
        buffer.addVertex(pose, x2, y1, z1).setUv(u, v).setColor(color).setNormal(1f, -1f, -1f)
        buffer.addVertex(pose, x2, y1, z2).setUv(u, v).setColor(color).setNormal(1f, -1f, 1f)
        buffer.addVertex(pose, x1, y1, z2).setUv(u, v).setColor(color).setNormal(-1f, -1f, 1f)
        buffer.addVertex(pose, x1, y2, z1).setUv(u, v).setColor(color).setNormal(-1f, 1f, -1f)
        buffer.addVertex(pose, x1, y2, z2).setUv(u, v).setColor(color).setNormal(-1f, 1f, 1f)
        buffer.addVertex(pose, x2, y2, z2).setUv(u, v).setColor(color).setNormal(1f, 1f, 1f)
        buffer.addVertex(pose, x2, y2, z1).setUv(u, v).setColor(color).setNormal(1f, 1f, -1f)
      }

      // The min corner comes first, so x1, y1 and z1 are the low sides and x2, y2 and z2 the high
      // ones.
      box(pose, buffer, minX, minY, minZ, maxX, maxY, maxZ, r, v, color)
    }
  }
}
