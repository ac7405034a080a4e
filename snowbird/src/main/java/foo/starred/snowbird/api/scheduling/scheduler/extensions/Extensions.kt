/*
 * Adds Int properties that build client and server tick counts for scheduler delays. It also adds
 * start and end properties that copy a client tick count with its phase flag set or cleared.
 */
package foo.starred.snowbird.api.scheduling.scheduler.extensions

import foo.starred.snowbird.api.scheduling.scheduler.impl.AbstractScheduler

/**
 * Plain client ticks default to the end phase, so 3.clientTicks equals 3.clientTicks.end.
 */
val Int.clientTicks: AbstractScheduler.ClientTicks
    get() = AbstractScheduler.ClientTicks(this)

val Int.serverTicks: AbstractScheduler.ServerTicks
    get() = AbstractScheduler.ServerTicks(this)

val AbstractScheduler.ClientTicks.start: AbstractScheduler.ClientTicks
    get() = AbstractScheduler.ClientTicks(value, true)

val AbstractScheduler.ClientTicks.end: AbstractScheduler.ClientTicks
    get() = AbstractScheduler.ClientTicks(value, false)
