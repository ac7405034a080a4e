/*
 * Runs actions after a delay in client ticks, server ticks or wall-clock time, either once or
 * repeatedly. Tick work sits in three queues: start-phase client, end-phase client and server.
 * Each queue advances only when the host calls client0(), client1() or server(). Wall-clock work
 * runs on one daemon executor thread, apart from the thread that drives ticks. Every method
 * returns a SchedulerTask for cancelling, and the deprecated overloads reach the same queues and
 * executor.
 */
package foo.starred.kontext.api.scheduling.scheduler.impl

import foo.starred.kontext.api.scheduling.scheduler.data.queue.SchedulerTickQueue
import foo.starred.kontext.api.scheduling.scheduler.data.sequence.SchedulerSequence
import foo.starred.kontext.api.scheduling.scheduler.data.tasks.base.SchedulerTask
import foo.starred.kontext.api.scheduling.scheduler.data.tasks.impl.SchedulerTimerTask
import foo.starred.kontext.api.scheduling.scheduler.data.ticks.SchedulerTicks
import foo.starred.kontext.util.safelyNoParam

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.time.Duration

open class AbstractScheduler {
    private val client0 = SchedulerTickQueue()
    private val client1 = SchedulerTickQueue()
    private val server = SchedulerTickQueue()
    /**
     * One thread, so timer actions never run at the same time as each other; daemon, so pending
     * timers do not keep the JVM alive.
     */
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "Kontext-scheduler").apply { isDaemon = true }
    }

    // Tick count shifted left by one; the lowest bit marks the start-of-tick phase.
    @JvmInline
    value class ClientTicks private constructor(val packed: Long) {
        /**
         * Example: ClientTicks(3, true) packs (3 shl 1) or 1 = 7, and the default start=false
         * packs 6.
         */
        constructor(value: Int, start: Boolean = false) : this((value.toLong() shl 1) or if (start) 1L else 0L)
        /**
         * The arithmetic shift drops the phase bit, so both 7 and 6 yield 3.
         */
        internal val value: Int get() = (packed shr 1).toInt()
    }

    @JvmInline
    value class ServerTicks(val value: Int)

    // Start-phase ticks run on client0, end-phase ticks on client1.
    private fun getQueue(clientTicks: ClientTicks): SchedulerTickQueue =
        if ((clientTicks.packed and 1L) == 1L) client0 else client1

    val ticks: SchedulerTicks = SchedulerTicks()

    /**
     * Advances only the start-phase queue; ticks.client moves in client1() alone.
     */
    fun client0() = client0.tick()
    fun client1() {
        // Raised before the queue runs, so queued actions see the updated count.
        ticks.client++
        client1.tick()
    }

    fun server() {
        ticks.server++
        server.tick()
    }

    /**
     * start=true targets the queue advanced by client0(); otherwise it uses the queue advanced by
     * client1().
     */
    fun client(delay: Int, start: Boolean = false, action: () -> Unit): SchedulerTask {
        val queue = if (start) client0 else client1
        return queue.schedule(delay.toLong(), action)
    }

    fun server(delay: Int, action: () -> Unit): SchedulerTask {
        return server.schedule(delay.toLong(), action)
    }

    /**
     * Exceptions from action are caught and logged. The delay is truncated to whole milliseconds,
     * so 1.5 ms fires after 1 ms.
     */
    fun timer(delay: Duration, action: () -> Unit): SchedulerTask {
        val future = executor.schedule(
            { safelyNoParam(log = true) { action() } },
            delay.inWholeMilliseconds,
            TimeUnit.MILLISECONDS,
        )
        return SchedulerTimerTask(future)
    }

    fun repeatClient(interval: Int, delay: Int = interval, start: Boolean = false, action: () -> Unit): SchedulerTask {
        val queue = if (start) client0 else client1
        return queue.repeat(interval.toLong(), delay.toLong(), action)
    }

    fun repeatServer(interval: Int, delay: Int = interval, action: () -> Unit): SchedulerTask {
        return server.repeat(interval.toLong(), delay.toLong(), action)
    }

    /**
     * action is not wrapped here, and per ScheduledExecutorService a thrown exception cancels
     * later runs. An interval under 1 ms truncates to 0, which scheduleAtFixedRate rejects.
     */
    fun repeatTimer(interval: Duration, delay: Duration = interval, action: () -> Unit): SchedulerTask {
        val future = executor.scheduleAtFixedRate(
            action,
            delay.inWholeMilliseconds,
            interval.inWholeMilliseconds,
            TimeUnit.MILLISECONDS,
        )
        return SchedulerTimerTask(future)
    }

    /**
     * Builds the sequence through deferredSequence and starts it at once.
     */
    fun sequence(action: suspend SchedulerSequence.() -> Unit): SchedulerTask =
        deferredSequence(action).also(SchedulerSequence::start)

    fun deferredSequence(action: suspend SchedulerSequence.() -> Unit): SchedulerSequence =
        SchedulerSequence(this, action)

    /**
     * The phase bit picks the queue, start to client0 and end to client1, with the unpacked count
     * as the delay.
     */
    @Deprecated("Use client() instead")
    fun schedule(delay: ClientTicks, action: () -> Unit): SchedulerTask =
        getQueue(delay).schedule(delay.value.toLong(), action)

    @Deprecated("Use server() instead")
    fun schedule(delay: ServerTicks, action: () -> Unit): SchedulerTask =
        server.schedule(delay.value.toLong(), action)

    @Deprecated("Use timer() instead")
    fun schedule(delay: Duration, action: () -> Unit): SchedulerTask {
        val future = executor.schedule(
            { safelyNoParam(log = true) { action() } },
            delay.inWholeMilliseconds,
            TimeUnit.MILLISECONDS,
        )
        return SchedulerTimerTask(future)
    }

    @Deprecated("Use repeatClient() instead")
    fun repeat(interval: ClientTicks, delay: ClientTicks = interval, action: () -> Unit): SchedulerTask {
        // Both must share a phase: 20.clientTicks.start with a delay of 5.clientTicks fails,
        // because the bits are 1 and 0.
        require((interval.packed and 1L) == (delay.packed and 1L)) { "Delay phase must match interval phase" }
        return getQueue(interval).repeat(interval.value.toLong(), delay.value.toLong(), action)
    }

    @Deprecated("Use repeatServer() instead")
    fun repeat(interval: ServerTicks, delay: ServerTicks = interval, action: () -> Unit): SchedulerTask =
        server.repeat(interval.value.toLong(), delay.value.toLong(), action)

    /**
     * Takes the same executor path as repeatTimer().
     */
    @Deprecated("Use repeatTimer() instead")
    fun repeat(interval: Duration, delay: Duration = interval, action: () -> Unit): SchedulerTask {
        val future = executor.scheduleAtFixedRate(
            action,
            delay.inWholeMilliseconds,
            interval.inWholeMilliseconds,
            TimeUnit.MILLISECONDS,
        )
        return SchedulerTimerTask(future)
    }
}
