/*
 * Collects extracted shapes for one frame into queue elements, one per kind, and draws them from
 * two level render hooks. START_MAIN clears the queues. COLLECT_SUBMITS fires EXTRACT so listeners
 * can refill them, then runs every renderer in a camera-relative pose. The shared empty flag, set
 * false by the elements' add methods, lets both hooks skip their work when nothing was queued.
 */
package foo.starred.parallax.core.queue.impl

import foo.starred.parallax.Parallax
import foo.starred.parallax.api.events.ParallaxEvents
import foo.starred.parallax.core.data.impl.ExtractedParallaxBeam
import foo.starred.parallax.core.data.impl.ExtractedParallaxBox
import foo.starred.parallax.core.data.impl.ExtractedParallaxCircle
import foo.starred.parallax.core.data.impl.ExtractedParallaxCylinder
import foo.starred.parallax.core.data.impl.ExtractedParallaxLine
import foo.starred.parallax.core.data.impl.ExtractedParallaxSphere
import foo.starred.parallax.core.data.impl.ExtractedParallaxText
import foo.starred.parallax.core.queue.base.IParallaxRenderQueue
import foo.starred.parallax.core.queue.data.DualExtractedParallaxQueueElement
import foo.starred.parallax.core.queue.data.SingleExtractedParallaxQueueElement
import foo.starred.parallax.core.renderers.base.IParallaxRenderer
import foo.starred.parallax.core.renderers.impl.ParallaxBeamRenderer
import foo.starred.parallax.core.renderers.impl.ParallaxBoxRenderer
import foo.starred.parallax.core.renderers.impl.ParallaxCircleRenderer
import foo.starred.parallax.core.renderers.impl.ParallaxCylinderRenderer
import foo.starred.parallax.core.renderers.impl.ParallaxLineRenderer
import foo.starred.parallax.core.renderers.impl.ParallaxSphereRenderer
import foo.starred.parallax.core.renderers.impl.ParallaxTextRenderer

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents

// <editor-fold desc="* > IMPLEMENTATION">
object ParallaxRenderQueue : IParallaxRenderQueue {
    /**
     * Renderers are called in this listed order on every frame that has entries.
     */
    private val renderers: List<IParallaxRenderer> =
        listOf(
            ParallaxBoxRenderer,
            ParallaxCircleRenderer,
            ParallaxCylinderRenderer,
            ParallaxSphereRenderer,
            ParallaxLineRenderer,
            ParallaxBeamRenderer,
            ParallaxTextRenderer
        )

    override val beams = SingleExtractedParallaxQueueElement<ExtractedParallaxBeam>(this)
    override val texts = SingleExtractedParallaxQueueElement<ExtractedParallaxText>(this)

    /**
     * Each of these splits its entries by the depth flag passed to add. Same-type pairs ending in
     * 0 and 1 are kept as separate queues.
     */
    override val lines = DualExtractedParallaxQueueElement<ExtractedParallaxLine>(this)
    override val boxes0 = DualExtractedParallaxQueueElement<ExtractedParallaxBox>(this)
    override val boxes1 = DualExtractedParallaxQueueElement<ExtractedParallaxBox>(this)
    override val circles0 = DualExtractedParallaxQueueElement<ExtractedParallaxCircle>(this)
    override val circles1 = DualExtractedParallaxQueueElement<ExtractedParallaxCircle>(this)
    override val cylinders0 = DualExtractedParallaxQueueElement<ExtractedParallaxCylinder>(this)
    override val cylinders1 = DualExtractedParallaxQueueElement<ExtractedParallaxCylinder>(this)
    override val spheres0 = DualExtractedParallaxQueueElement<ExtractedParallaxSphere>(this)
    override val spheres1 = DualExtractedParallaxQueueElement<ExtractedParallaxSphere>(this)

    /**
     * Starts true. Any element's add sets it false, and it stays false until clear runs at the
     * next START_MAIN.
     */
    override var empty = true

    fun init()
    {
        LevelRenderEvents.START_MAIN.register {
            // Skips clearing when no add ran since the last clear.
            if (empty) return@register
            clear()
        }

        LevelRenderEvents.COLLECT_SUBMITS.register {
            // Runs before the empty check, because listeners may add entries here, which sets
            // empty to false.
            ParallaxEvents.EXTRACT.invoker().extract()

            if (empty) return@register

            val cameraPosition = Parallax.client.gameRenderer.mainCamera().position()

            val poseStack = it.poseStack()
            val collector = it.submitNodeCollector()

            poseStack.pushPose()
            // Shifting by the negated camera position lets renderers use world coordinates. With
            // the camera at x=100, a point at x=105 lands at x=5.
            poseStack.translate(
                -cameraPosition.x,
                -cameraPosition.y,
                -cameraPosition.z
            )

            for (renderer in renderers) {
                // The pose is read again for each renderer, so any unbalanced push a renderer
                // leaves carries over to the next one.
                val pose = poseStack.last()
                renderer.render(poseStack, pose, collector)
            }

            // Restores the event's pose stack to the state it had before the push.
            poseStack.popPose()
        }
    }

    override fun clear() {
        // This is the only place the flag returns to true.
        empty = true
        beams.clear()
        texts.clear()
        lines.clear()
        boxes0.clear()
        boxes1.clear()
        circles0.clear()
        circles1.clear()
        cylinders0.clear()
        cylinders1.clear()
        spheres0.clear()
        spheres1.clear()
    }
}
// </editor-fold>
