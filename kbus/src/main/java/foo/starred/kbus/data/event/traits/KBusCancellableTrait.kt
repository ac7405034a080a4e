package foo.starred.kbus.data.event.traits

import foo.starred.kbus.data.event.base.KBusEvent

/**
 * Marks the event as cancellable if extended.
 */
interface KBusCancellableTrait {

    /**
     * Cancels the event.
     */
    fun cancel() {
        (this as KBusEvent).cancelled = true
    }
}
