/*
 * Holds one handler for one event class and tracks, with an atomic flag, whether the node sits in
 * its bus's array. register and unregister flip that flag first and touch the bus only when the
 * flip succeeds. evaluate registers the node when every reactive condition holds and unregisters
 * it otherwise. once wraps the handler so that the node unregisters itself after its first call.
 */
package foo.starred.kbus.data.node

import foo.starred.kbus.base.IReactiveProperty
import foo.starred.kbus.data.event.base.KBusEvent
import foo.starred.kbus.impl.KBus
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An object representing a `KBusEvent` subscriber.
 * @param[klass] The event that this node subscribes to.
 * @param[handler] The event's handler.
 * @param priority The node's location in the execution queue.
 * @param[bus] The bus this node sits in.
 */
open class KBusNode<T : KBusEvent>(
    val klass: Class<T>,
    var handler: (T) -> Unit,
    val priority: Int = 0,
    val bus: KBus
) {
    /**
     * compareAndSet on this flag makes a repeated register or unregister return false without
     * touching the bus.
     */
    private val state = AtomicBoolean(false)
    val conditions = mutableListOf<IReactiveProperty<Boolean>>()
    /**
     * This is set by the override extensions, and once it is true, runWhen adds no further
     * conditions.
     */
    var overridden = false

    /**
     * Makes the node unregister itself on the next event post.
     * @return This node.
     */
    fun once(): KBusNode<T> {
        val original = handler
        // The bus reads handler at each post, so replacing it takes effect even while the node is
        // registered.
        handler = {
            original(it)
            this.unregister()
        }
        return this
    }

    /**
     * Registers the node on its bus.
     * @return `false` if the node is already registered, `true` otherwise.
     */
    fun register(): Boolean {
        if (!state.compareAndSet(false, true)) return false
        bus.add(this)
        return true
    }

    /**
     * Unregisters the node from its bus.
     * @return `false` if the node is not registered, `true` otherwise.
     */
    fun unregister(): Boolean {
        if (!state.compareAndSet(true, false)) return false
        bus.remove(this)
        return true
    }

    /**
     * Registers the node if all of its conditions hold, unregisters it otherwise.
     */
    fun evaluate() {
        // all is true on an empty list, so a node with no conditions is registered.
        if (conditions.all { it.value }) this.register() else this.unregister()
    }
}
