/*
 * Queues cylinders described by a bottom point, radius and height. Fill adds to cylinders1 with
 * width 1, frame adds to cylinders0 with the caller's width (default 2), and depth goes to the
 * queue's add.
 */
package foo.starred.parallax.api.primitives

import foo.starred.parallax.core.data.impl.ExtractedParallaxCylinder
import foo.starred.parallax.core.queue.impl.ParallaxRenderQueue
import net.minecraft.world.phys.Vec3

object ParallaxCylinder {
    fun fill(bottom: Vec3, radius: Double, height: Double, color: Int, depth: Boolean = true) {
        ParallaxRenderQueue.cylinders1.add(ExtractedParallaxCylinder(bottom, radius, height, color, 1f), depth)
    }

    fun frame(bottom: Vec3, radius: Double, height: Double, color: Int, width: Float = 2f, depth: Boolean = true) {
        ParallaxRenderQueue.cylinders0.add(ExtractedParallaxCylinder(bottom, radius, height, color, width), depth)
    }
}
