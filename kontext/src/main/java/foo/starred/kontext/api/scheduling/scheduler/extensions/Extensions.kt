/*
 * Turns plain Ints into typed tick delays for the deprecated scheduler overloads, with start and
 * end choosing the client phase.
 */
package foo.starred.kontext.api.scheduling.scheduler.extensions

import foo.starred.kontext.api.scheduling.scheduler.impl.AbstractScheduler.ClientTicks
import foo.starred.kontext.api.scheduling.scheduler.impl.AbstractScheduler.ServerTicks

val Int.clientTicks: ClientTicks get() = ClientTicks(this)
val Int.serverTicks: ServerTicks get() = ServerTicks(this)

/**
 * For example, 5.clientTicks.start packs to 11 and 5.clientTicks.end packs to 10.
 */
val ClientTicks.start: ClientTicks get() = ClientTicks(value, true)
val ClientTicks.end: ClientTicks get() = ClientTicks(value, false)
