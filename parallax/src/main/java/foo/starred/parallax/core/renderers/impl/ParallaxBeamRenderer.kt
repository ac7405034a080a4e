/*
 * Draws a beacon-style beam for each entry queued in ParallaxRenderQueue.beams, and returns early
 * when the queue is empty or no level or player is loaded. Each beam is drawn at its queued
 * position inside its own push/pop pair, and is widened by its horizontal distance from the
 * player.
 */
package foo.starred.parallax.core.renderers.impl

import com.mojang.blaze3d.vertex.PoseStack
import foo.starred.parallax.Parallax
import foo.starred.parallax.core.queue.impl.ParallaxRenderQueue
import foo.starred.parallax.core.renderers.base.IParallaxRenderer
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.blockentity.BeaconRenderer
import kotlin.math.max
import kotlin.math.sqrt

object ParallaxBeamRenderer : IParallaxRenderer() {
    override fun render(poseStack: PoseStack, pose: PoseStack.Pose, collector: SubmitNodeCollector) {
        if (ParallaxRenderQueue.beams.empty()) return
        val level = Parallax.client.level ?: return

        val player = Parallax.client.player ?: return
        // Game time is wrapped into 0..40 and the partial tick is added, giving a smooth animation
        // phase that repeats every 40 ticks.
        val time = level.gameTime % 40F + Parallax.client.deltaTracker.getGameTimeDeltaPartialTick(false)

        val scoping = player.isScoping
        val playerX = player.x
        val playerZ = player.z

        ParallaxRenderQueue.beams.forEach { (pos, color) ->
            val dx = pos.x + 0.5 - playerX
            val dz = pos.z + 0.5 - playerZ

            // Widen distant beams so they stay visible, unless the player is looking through a spyglass
            val increase = if (scoping) 1F else max(1F, sqrt(dx * dx + dz * dz).toFloat() / 96F)

            // At 192 blocks away, increase is 2, so the radii become 0.4 and 0.5. Within 96
            // blocks, or while scoping, they stay at 0.2 and 0.25.
            val beamRadius = .2F * increase
            val glowRadius = .25F * increase

            poseStack.pushPose()
            poseStack.translate(pos.x.toFloat(), pos.y.toFloat(), pos.z.toFloat())
            BeaconRenderer.submitBeaconBeam(poseStack, collector, BeaconRenderer.BEAM_LOCATION, 1F, time, 0, 320, color, beamRadius, glowRadius)
            poseStack.popPose()
        }
    }
}
