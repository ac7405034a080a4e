/*
 * Contract for a queue part that can be cleared and report emptiness.
 */
package foo.starred.parallax.core.queue.base

interface IParallaxQueueElement {

    fun clear()

    fun empty() : Boolean

}
