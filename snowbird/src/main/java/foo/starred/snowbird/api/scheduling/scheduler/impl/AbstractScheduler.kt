/*
 * Runs deferred and repeating actions either on three tick queues or on a background timer thread.
 * Client tick delays go by their phase bit to one of two client queues, and server delays go to a
 * third queue. Each queue advances only when the matching client0, client1 or server method is
 * called, so the game loop must call them every tick. Duration-based work runs on a single daemon
 * executor instead, off the game thread.
 */
package foo.starred.snowbird.api.scheduling.scheduler.impl

import foo.starred.kontext.api.scheduling.scheduler.data.queue.SchedulerTickQueue
import foo.starred.kontext.api.scheduling.scheduler.data.tasks.base.SchedulerTask
import foo.starred.kontext.api.scheduling.scheduler.data.tasks.impl.SchedulerTimerTask
import foo.starred.kontext.api.scheduling.scheduler.data.ticks.SchedulerTicks

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.time.Duration

open class AbstractScheduler {
    /**
     * client0 holds start-phase client tasks and client1 holds end-phase ones; getQueue picks
     * between them by the lowest packed bit.
     */
    private val client0 = SchedulerTickQueue()
    private val client1 = SchedulerTickQueue()
    private val server = SchedulerTickQueue()
    /**
     * The thread is a daemon, so pending timer tasks do not keep the JVM alive at exit.
     */
    private val executor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor {
            Thread(it, "Snowbird-scheduler").apply { isDaemon = true }
        }

    private fun getQueue(queueTicks: ClientTicks): SchedulerTickQueue {
        // 5.clientTicks.start packs to 11, whose low bit is 1, so it goes to client0;
        // 5.clientTicks packs to 10, so it goes to client1.
        return if (queueTicks.packed and 1L == 1L) client0 else client1
    }

    val ticks: SchedulerTicks = SchedulerTicks()

    fun client0() {
        client0.tick()
    }

    fun client1() {
        // Only the end-phase hook advances the client counter, so one game tick is counted once
        // even though two client hooks run.
        ticks.client++
        client1.tick()
    }

    fun server() {
        ticks.server++
        server.tick()
    }

    fun schedule(delay: ClientTicks, action: () -> Unit): SchedulerTask {
        return getQueue(delay).schedule(delay = delay.value.toLong(), action = action)
    }

    fun schedule(delay: ServerTicks, action: () -> Unit): SchedulerTask {
        return server.schedule(delay = delay.value.toLong(), action = action)
    }

    /**
     * The action runs on the executor thread, not the game thread, and the returned task wraps the
     * executor's future.
     */
    fun schedule(delay: Duration, action: () -> Unit): SchedulerTask {
        return SchedulerTimerTask(
            executor.schedule(
                {
                    try {
                        action()
                    } catch (t: Throwable) {
                        // Exceptions from the action are swallowed; other throwables propagate
                        if (t !is Exception) {
                            throw t
                        }
                    }
                },
                delay.inWholeMilliseconds,
                TimeUnit.MILLISECONDS
            )
        )
    }

    fun repeat(interval: ClientTicks, delay: ClientTicks = interval, action: () -> Unit): SchedulerTask {
        // Both values go to one queue, so mixed phases are rejected: an interval of
        // 2.clientTicks.start with a delay of 2.clientTicks fails here.
        require((interval.packed and 1) == (delay.packed and 1)) { "Delay phase must match interval phase" }
        return getQueue(interval).repeat(interval = interval.value.toLong(), delay = delay.value.toLong(), action = action)
    }

    fun repeat(interval: ServerTicks, delay: ServerTicks = interval, action: () -> Unit): SchedulerTask {
        return server.repeat(interval = interval.value.toLong(), delay = delay.value.toLong(), action = action)
    }

    /**
     * Exceptions are not caught here, and scheduleAtFixedRate stops all later runs once an action
     * throws.
     */
    fun repeat(interval: Duration, delay: Duration = interval, action: () -> Unit): SchedulerTask {
        return SchedulerTimerTask(
            executor.scheduleAtFixedRate(
                action,
                delay.inWholeMilliseconds,
                interval.inWholeMilliseconds,
                TimeUnit.MILLISECONDS
            )
        )
    }

    // Packs the tick count with a start/end phase flag in the lowest bit
    @JvmInline
    value class ClientTicks private constructor(internal val packed: Long) {
        /**
         * Shifts the count left by one and sets bit 0 for the start phase, so value 3 with start
         * true packs to 7; any Int fits in the remaining 63 bits.
         */
        constructor(value: Int, start: Boolean = false) : this((value.toLong() shl 1) or if (start) 1 else 0)

        /**
         * An arithmetic right shift drops the phase bit and restores the original count, so packed
         * 7 gives 3.
         */
        internal inline val value: Int
            get() = (packed shr 1).toInt()
    }

    @JvmInline
    value class ServerTicks(val value: Int)
}
