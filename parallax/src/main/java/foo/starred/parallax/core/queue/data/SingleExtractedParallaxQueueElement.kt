/*
 * Holds one kind of queued entry in a single list that callers can iterate directly. Each add
 * marks the owning queue as non-empty.
 */
package foo.starred.parallax.core.queue.data

import foo.starred.parallax.core.data.base.IParallaxExtractable
import foo.starred.parallax.core.queue.base.IParallaxQueueElement
import foo.starred.parallax.core.queue.base.IParallaxRenderQueue

class SingleExtractedParallaxQueueElement<T : IParallaxExtractable>(
    val parent: IParallaxRenderQueue
) : IParallaxQueueElement, Iterable<T> {
    val entries = mutableListOf<T>()

    fun add(entry: T) {
        // This element's clear leaves the parent flag untouched.
        parent.empty = false
        entries.add(entry)
    }

    override fun clear() {
        entries.clear()
    }

    override fun empty() : Boolean {
        return entries.isEmpty()
    }

    override fun iterator(): Iterator<T> {
        return entries.iterator()
    }
}
