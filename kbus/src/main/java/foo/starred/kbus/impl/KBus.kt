/*
 * Keeps, per exact event class, an array of nodes sorted by ascending priority, and post calls
 * each handler in that order. add and remove never change an array in place. Instead they build a
 * copy and swap it in with ConcurrentHashMap's atomic putIfAbsent, replace or remove, retrying if
 * another thread changed the entry first. Events reach only nodes registered for their exact
 * runtime class, not for a superclass.
 */
package foo.starred.kbus.impl

import foo.starred.kbus.data.event.base.KBusEvent
import foo.starred.kbus.data.node.KBusNode
import java.util.concurrent.ConcurrentHashMap

/**
 * An event bus.
 */
open class KBus {

    val all = ConcurrentHashMap<Class<out KBusEvent>, Array<KBusNode<*>>>()

    /**
     * Posts an event to all nodes of its assigned class.
     * @param[event] The event object.
     */
    fun <T : KBusEvent> post(event: T) {
        // If there is no entry for this class, there are no subscribers and nothing runs.
        @Suppress("UNCHECKED_CAST") val nodes = all[event::class.java] as? Array<KBusNode<T>> ?: return
        // This iterates a snapshot, so nodes added or removed by handlers during this post take
        // effect from the next post.
        nodes.forEach { it.handler(event) }
    }

    /**
     * Adds a node to the bus.
     * @param[node] A `KBusNode` not registered on the bus.
     */
    @Suppress("UNCHECKED_CAST")
    fun add(node: KBusNode<*>) {
        val klass = node.klass as Class<out KBusEvent>
        // Retry until the sorted copy is swapped in without a concurrent change.
        do {
            val old = all[klass]
            val size = old?.size ?: 0
            // If this node is already present, the method returns and leaves the array unchanged.
            if (old?.any { it === node } == true) return
            val nodes = arrayOfNulls<KBusNode<*>?>(size + 1)
            var i = 0
            if (old != null) {
                // Nodes with equal priority stay ahead of the new one, keeping insertion order.
                // For example, priorities [0,5,5,9] plus a 5 stop at i=3, so the 9 shifts to index
                // 4.
                while (i < size && old[i].priority <= node.priority) {
                    nodes[i] = old[i]
                    i++
                }
                if (i < size) {
                    System.arraycopy(old, i, nodes, i + 1, size - i)
                }
            }
            nodes[i] = node
        } while (if (old == null) all.putIfAbsent(klass, nodes as Array<KBusNode<*>>) != null else !all.replace(klass, old, nodes as Array<KBusNode<*>>))
    }

    /**
     * Removes a node from the bus.
     * @param[node] A registered node.
     */

    fun remove(node: KBusNode<*>) {
        val klass = node.klass as Class<out KBusEvent>
        do {
            val old = all[klass] ?: break
            val size = old.size
            val i = old.indexOfFirst { it === node }
            // If the node or the entry is absent, there is nothing to remove.
            if (i == -1) break
            if (size == 1) {
                // Removing the last node drops the whole entry, and the loop retries if the array
                // changed meanwhile.
                if (!all.remove(klass, old)) continue
                break
            }
            val nodes = arrayOfNulls<KBusNode<*>?>(size - 1)
            // Copies around index i. For example, with size 4 and i=1, old[0] goes first and then
            // old[2..3] fill slots 1..2.
            if (i > 0) {
                System.arraycopy(old, 0, nodes, 0, i)
            }
            if (i < size - 1) {
                System.arraycopy(old, i + 1, nodes, i, size - i - 1)
            }
            @Suppress("UNCHECKED_CAST")
            if (all.replace(klass, old, nodes as Array<KBusNode<*>>)) break
        } while (true)
    }
}
