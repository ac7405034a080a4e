/*
 * Wraps a wall-clock task's future; cancel stops it before it runs, or stops further repeats.
 */
package foo.starred.kontext.api.scheduling.scheduler.data.tasks.impl

import foo.starred.kontext.api.scheduling.scheduler.data.tasks.base.SchedulerTask
import java.util.concurrent.ScheduledFuture

class SchedulerTimerTask(val future: ScheduledFuture<*>) : SchedulerTask {
    override fun cancel() {
        future.cancel(false)
    }
}
