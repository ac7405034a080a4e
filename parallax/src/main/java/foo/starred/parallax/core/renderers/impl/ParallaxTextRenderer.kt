/*
 * Draws each queued text entry as a label at a world position, turned to face the camera. render
 * returns at once when the queue's empty() is true. Otherwise it reads the main camera's rotation
 * and position once, then, for each entry, pushes a pose, translates, rotates and scales it, and
 * submits the string centred on its anchor. Every pushPose is paired with a popPose, so one
 * label's transforms do not carry into the next label or back to the caller's poseStack.
 */
package foo.starred.parallax.core.renderers.impl

import com.mojang.blaze3d.vertex.PoseStack
import foo.starred.parallax.Parallax
import foo.starred.parallax.core.queue.impl.ParallaxRenderQueue
import foo.starred.parallax.core.renderers.base.IParallaxRenderer
import net.minecraft.client.gui.Font
import net.minecraft.client.renderer.SubmitNodeCollector

object ParallaxTextRenderer : IParallaxRenderer() {
    override fun render(poseStack: PoseStack, pose: PoseStack.Pose, collector: SubmitNodeCollector) {
        if (ParallaxRenderQueue.texts.empty()) return
        val camera = Parallax.client.gameRenderer.mainCamera()
        val cameraRotation = camera.rotation()
        val cameraPosition = camera.position()

        // Destructuring goes by component order, so the text entry type must keep these nine
        // components in this order.
        for ((text, position, color, background, scale, shadow, depth, increase, threshold) in ParallaxRenderQueue.texts) {
            poseStack.pushPose()

            // Scale with camera distance when requested
            val baseFinalScale = if (increase) {
                val distance = cameraPosition.distanceTo(position).toFloat()
                scale * distance / threshold
            } else scale

            // Vanilla fonts must be scaled down by approx 40x relative to standard block units
            val fontScaleFactor = baseFinalScale * 0.025f

            // Anchor the matrix at the Vec3 target coordinates
            poseStack.translate(position.x, position.y, position.z)

            // Face the text toward the camera (billboarding)
            poseStack.mulPose(cameraRotation)

            // Scale down coordinates to match Minecraft typography font space definitions
            poseStack.scale(fontScaleFactor, -fontScaleFactor, fontScaleFactor)

            val font = Parallax.client.font
            // Shifting left by half the width centres the string on the anchor. Example: a width
            // of 40 gives an xOffset of -20. The text's top edge stays at y 0.
            val xOffset = -font.width(text) / 2.0f

            // Depth-tested text uses polygon offset, otherwise it is drawn through geometry
            val displayMode = if (depth) Font.DisplayMode.POLYGON_OFFSET else Font.DisplayMode.SEE_THROUGH

            // Push exactly one single floating string into the standard client submission collector
            collector.submitText(
                poseStack,
                xOffset,
                0f,
                text,
                shadow,
                displayMode,
                15728880, // full-bright light
                color,
                background,
                0
            )

            // Undoes this entry's translate, rotate and scale before the next label is placed.
            poseStack.popPose()
        }
    }
}
