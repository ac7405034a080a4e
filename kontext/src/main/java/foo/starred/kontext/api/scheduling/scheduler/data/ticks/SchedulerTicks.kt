/*
 * Two mutable counters, raised by the scheduler's client1() and server() methods.
 */
package foo.starred.kontext.api.scheduling.scheduler.data.ticks

class SchedulerTicks {
    var client: Int = 0;
    var server: Int = 0;
}
