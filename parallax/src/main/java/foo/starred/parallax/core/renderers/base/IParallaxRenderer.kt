/*
 * Base of the shape renderers. ParallaxRenderQueue calls render on each of them once per frame that
 * has queued entries, with the camera-relative pose stack, its current pose and the frame's
 * collector.
 */
package foo.starred.parallax.core.renderers.base

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.renderer.SubmitNodeCollector

abstract class IParallaxRenderer {
    abstract fun render(poseStack: PoseStack, pose: PoseStack.Pose, collector: SubmitNodeCollector)
}
