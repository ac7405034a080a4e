/*
 * Handle returned for scheduled work, letting a caller cancel it.
 */
package foo.starred.kontext.api.scheduling.scheduler.data.tasks.base

interface SchedulerTask {
    fun cancel()
}
