/*
 * Declares a render queue that groups extracted parallax shapes by kind, each kind in its own
 * queue element. Beams and texts use single elements, while lines and the numbered box, circle,
 * cylinder and sphere groups use dual elements. The mutable empty flag and clear() are left to
 * implementations, and nothing declared here ties them to the elements.
 */
package foo.starred.parallax.core.queue.base

import foo.starred.parallax.core.data.impl.ExtractedParallaxBeam
import foo.starred.parallax.core.data.impl.ExtractedParallaxBox
import foo.starred.parallax.core.data.impl.ExtractedParallaxCircle
import foo.starred.parallax.core.data.impl.ExtractedParallaxCylinder
import foo.starred.parallax.core.data.impl.ExtractedParallaxLine
import foo.starred.parallax.core.data.impl.ExtractedParallaxSphere
import foo.starred.parallax.core.data.impl.ExtractedParallaxText
import foo.starred.parallax.core.queue.data.DualExtractedParallaxQueueElement
import foo.starred.parallax.core.queue.data.SingleExtractedParallaxQueueElement

interface IParallaxRenderQueue {

    val beams : SingleExtractedParallaxQueueElement<ExtractedParallaxBeam>
    val texts : SingleExtractedParallaxQueueElement<ExtractedParallaxText>
    val lines : DualExtractedParallaxQueueElement<ExtractedParallaxLine>
    /**
     * Boxes are held in two separate dual elements, 0 and 1, and circles, cylinders and spheres
     * are split the same way.
     */
    val boxes0 : DualExtractedParallaxQueueElement<ExtractedParallaxBox>
    val boxes1 : DualExtractedParallaxQueueElement<ExtractedParallaxBox>
    val circles0 : DualExtractedParallaxQueueElement<ExtractedParallaxCircle>
    val circles1 : DualExtractedParallaxQueueElement<ExtractedParallaxCircle>
    val cylinders0 : DualExtractedParallaxQueueElement<ExtractedParallaxCylinder>
    val cylinders1 : DualExtractedParallaxQueueElement<ExtractedParallaxCylinder>
    val spheres0 : DualExtractedParallaxQueueElement<ExtractedParallaxSphere>
    val spheres1 : DualExtractedParallaxQueueElement<ExtractedParallaxSphere>

    var empty : Boolean

    fun clear()

}
