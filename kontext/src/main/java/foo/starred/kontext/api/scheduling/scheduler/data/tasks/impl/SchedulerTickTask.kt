/*
 * Holds a tick action, an optional interval and a cancellation flag that cancel() sets.
 */
package foo.starred.kontext.api.scheduling.scheduler.data.tasks.impl

import foo.starred.kontext.api.scheduling.scheduler.data.tasks.base.SchedulerTask

class SchedulerTickTask(
    val action: () -> Unit,
    val interval: Long? = null,
): SchedulerTask {
    /**
     * Volatile, so a cancel from one thread is seen by the thread that reads the flag.
     */
    @Volatile
    var cancelled: Boolean = false

    override fun cancel() {
        cancelled = true
    }
}
