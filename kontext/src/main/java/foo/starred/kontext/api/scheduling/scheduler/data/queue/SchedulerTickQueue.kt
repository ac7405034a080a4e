/*
 * Runs callbacks against a tick counter that only `tick()` advances, keyed by the absolute tick on
 * which each task is due. `schedule` and `repeat` add a `SchedulerTickTask` to the queue for
 * `current` plus the delay. Each `tick()` removes and runs that tick's queue. A repeating task is
 * re-added at its next due tick after each run, and a cancelled one is simply dropped.
 */
package foo.starred.kontext.api.scheduling.scheduler.data.queue

import foo.starred.kontext.api.scheduling.scheduler.data.tasks.base.SchedulerTask
import foo.starred.kontext.api.scheduling.scheduler.data.tasks.impl.SchedulerTickTask
import foo.starred.kontext.util.safelyNoParam
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Internal queue for managing tick-based scheduled tasks.
 * 
 * This queue manages tasks scheduled to execute after a certain number of ticks,
 * supporting both one-time and repeating execution.
 */
class SchedulerTickQueue {

    /**
     * Map of tick indices to queued tasks.
     */
    private val pending = ConcurrentHashMap<Long, ConcurrentLinkedQueue<SchedulerTickTask>>()

    /**
     * Current tick count.
     */
    private var current: Long = 0L

    /**
     * Advances the tick counter and executes all tasks scheduled for the current tick.
     * 
     * Repeating tasks are automatically rescheduled for their next execution.
     */
    fun tick() {
        // The counter moves first, so the queue for the new tick is removed. Removing it means a
        // bucket is processed at most once.
        current ++

        pending.remove(current)?.forEach { task ->
            if (task.cancelled) {
                // A cancelled task is skipped and not re-added, so it drops out for good even if
                // it repeats.
                return@forEach
            }

            // Exceptions from a task are logged so the remaining tasks still run. A throwing task is
            // still rescheduled below if it repeats.
            safelyNoParam(log = true) { task.action() }

            // The next due tick is counted from the tick just run: a task run at tick 5 with
            // interval 3 is queued for tick 8.
            task.interval?.let { interval ->
                pending.computeIfAbsent(current + interval) {
                    ConcurrentLinkedQueue()
                }.add(task)
            }
        }
    }

    /**
     * Schedules a task to execute after the specified number of ticks.
     * 
     * @param delay The number of ticks to wait before executing the action
     * @param action The action to execute
     * @return A [SchedulerTask] handle that can be used to cancel the task
     */
    fun schedule(
        delay: Long,
        action: () -> Unit
    ): SchedulerTask {
        val task = SchedulerTickTask(action)
        // The delay is raised to at least 1 so the task never lands on a tick that has already
        // been processed: with current 10 and delay 0 it is keyed to 11.
        pending.computeIfAbsent(current + delay.coerceAtLeast(1)) { ConcurrentLinkedQueue() }.add(task)
        return task
    }

    /**
     * Schedules a task to execute repeatedly at a fixed tick interval.
     * 
     * @param interval The number of ticks between each execution
     * @param delay The number of ticks to wait before the first execution
     * @param action The action to execute
     * @return A [SchedulerTask] handle that can be used to cancel future executions
     */
    fun repeat(
        interval: Long,
        delay: Long,
        action: () -> Unit
    ): SchedulerTask {
        val task = SchedulerTickTask(action, interval)
        // The first run follows `delay`, not `interval`: with interval 20 and delay 5 at tick 0,
        // it runs at ticks 5, 25, 45 and so on.
        pending.computeIfAbsent(current + delay.coerceAtLeast(1)) { ConcurrentLinkedQueue() }.add(task)
        return task
    }
}
