/*
 * Posting runs the bus's handlers synchronously, and a handler can cancel the event for the caller
 * to see.
 */
package foo.starred.kbus.data.event.base

import foo.starred.kbus.impl.KBus

/**
 * A base for events being posted into kbus.
 */
abstract class KBusEvent {
    /**
     * Whether the event's been cancelled.
     */
    var cancelled = false

    /**
     * Posts the event to `kbus` and returns whether it has been cancelled or not.
     */
    fun post(bus: KBus): Boolean {
        bus.post(this)
        // This is read only after bus.post returns, so it reflects any handler that cancelled the
        // event.
        return this.cancelled
    }
}
