/*
 * Queues segments into ParallaxRenderQueue.lines. The multiple method splits a polyline into
 * consecutive pairs and tracer starts near the main camera; both go through singular, which
 * forwards width and depth.
 */
package foo.starred.parallax.api.primitives

import foo.starred.parallax.Parallax
import foo.starred.parallax.core.data.impl.ExtractedParallaxLine
import foo.starred.parallax.core.queue.impl.ParallaxRenderQueue
import net.minecraft.world.phys.Vec3
import org.joml.Vector3f

object ParallaxLine {
    fun singular(start: Vector3f, end: Vector3f, color: Int, width: Float = 2f, depth: Boolean = true) {
        ParallaxRenderQueue.lines.add(ExtractedParallaxLine(start, end, color, width), depth)
    }

    fun multiple(points: List<Vector3f>, color: Int, width: Float = 2f, depth: Boolean = true) {
        // Runs size - 1 times, so points A, B, C yield A-B and B-C. A list with zero or one point
        // queues nothing.
        for (i in 0..<points.size - 1) singular(points[i], points[i + 1], color, width, depth)
    }

    fun tracer(end: Vector3f, color: Int, width: Float = 3f, depth: Boolean = true) {
        // The camera is read at call time, so the start follows its current position and rotation.
        val camera = Parallax.client.gameRenderer.mainCamera()
        val position = camera.position()
        // Start one block in front of the camera along its view direction
        val start = position.add(Vec3.directionFromRotation(camera.xRot(), camera.yRot())).toVector3f()
        singular(start, end, color, width, depth)
    }
}
