/*
 * Holds one kind of queued entry in two lists, chosen by a boolean on add. Each add marks the
 * owning queue as non-empty.
 */
package foo.starred.parallax.core.queue.data

import foo.starred.parallax.core.data.base.IParallaxExtractable
import foo.starred.parallax.core.queue.base.IParallaxQueueElement
import foo.starred.parallax.core.queue.base.IParallaxRenderQueue

class DualExtractedParallaxQueueElement<T : IParallaxExtractable>(
    val parent: IParallaxRenderQueue
) : IParallaxQueueElement {
    val depth = mutableListOf<T>()
    val depthless = mutableListOf<T>()

    fun add(entry: T, depth: Boolean) {
        // Only the parent's clear resets this flag. Clearing this element alone leaves the parent
        // marked non-empty.
        parent.empty = false
        (if (depth) this.depth else depthless).add(entry)
    }

    override fun clear() {
        depth.clear()
        depthless.clear()
    }

    override fun empty() : Boolean {
        return depth.isEmpty() && depthless.isEmpty()
    }
}
