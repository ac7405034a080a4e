/*
 * Queues spheres by center and radius. Fill goes to spheres1 with width 1, frame goes to spheres0
 * with the caller's width (default 2), and the depth flag is passed to the queue's add.
 */
package foo.starred.parallax.api.primitives

import foo.starred.parallax.core.data.impl.ExtractedParallaxSphere
import foo.starred.parallax.core.queue.impl.ParallaxRenderQueue
import net.minecraft.world.phys.Vec3

object ParallaxSphere {
    fun fill(center: Vec3, radius: Double, color: Int, depth: Boolean = true) {
        ParallaxRenderQueue.spheres1.add(ExtractedParallaxSphere(center, radius, color, 1f), depth)
    }

    fun frame(center: Vec3, radius: Double, color: Int, width: Float = 2f, depth: Boolean = true) {
        ParallaxRenderQueue.spheres0.add(ExtractedParallaxSphere(center, radius, color, width), depth)
    }
}
