/*
 * Runs a suspend block as a coroutine that pauses only by waiting on tasks from an
 * `AbstractScheduler`. `park` stores the continuation and a pending scheduler task, and the
 * coroutine resumes when that task fires. `start` must be called to run the block at all. `cancel`
 * stops the pending task and resumes the parked coroutine with a `CancellationException`. All
 * shared state is changed under `lock`, and continuations are taken out with `release` but resumed
 * only after the lock is dropped.
 */
package foo.starred.kontext.api.scheduling.scheduler.data.sequence

import foo.starred.kontext.Kontext
import foo.starred.kontext.api.scheduling.scheduler.data.tasks.base.SchedulerTask
import foo.starred.kontext.api.scheduling.scheduler.impl.AbstractScheduler
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.RestrictsSuspension
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.startCoroutine
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration

/**
 * With this annotation the block can suspend only through this class's own suspend members, such
 * as `client`, `server`, `timer` and `await`.
 */
@RestrictsSuspension
class SchedulerSequence internal constructor(private val scheduler: AbstractScheduler, private val action: suspend SchedulerSequence.() -> Unit) : SchedulerTask {

    internal val lock = Any()

    @Volatile
    var started: Boolean = false
        private set

    @Volatile
    var cancelled: Boolean = false
        private set

    @Volatile
    var completed: Boolean = false
        internal set

    /**
     * This is the scheduler task whose firing will resume the coroutine, and it is kept so
     * `cancel` can stop it.
     */
    internal var pending: SchedulerTask? = null

    internal var continuation: Continuation<Unit>? = null

    val active: Boolean
        get() = started && !cancelled && !completed

    /**
     * The continuation is claimed inside the lock but resumed outside it, so the block's code
     * never runs while holding `lock`.
     */
    override fun cancel() {
        val suspended = synchronized(lock) {
            if (cancelled || completed) {
                return
            }

            cancelled = true
            pending?.cancel()
            pending = null
            release()
        }

        suspended?.resumeWithException(CancellationException())
    }

    fun start() {
        synchronized(lock) {
            if (cancelled || completed || started) {
                return
            }
            started = true
        }

        // `startCoroutine` runs the block on the calling thread up to its first suspension.
        action.startCoroutine(this, object : Continuation<Unit> {
            override val context: CoroutineContext = EmptyCoroutineContext

            // This completion handler runs once the block ends, whether normally, by throwing, or
            // through cancellation. Only non-cancellation errors are logged.
            override fun resumeWith(result: Result<Unit>) {
                synchronized(lock) {
                    completed = true
                    pending = null
                    continuation = null
                }

                result.exceptionOrNull()?.let { error ->
                    if (error !is CancellationException) {
                        Kontext.LOGGER.warn("Scheduler sequence failed", error)
                    }
                }
            }
        })
    }

    suspend fun client(delay: Int, start: Boolean = false) {
        require(delay >= 0)
        // A delay of 0 is treated as 1, so the coroutine always yields for at least one tick.
        park { action -> scheduler.client(delay.coerceAtLeast(1), start, action) }
    }

    suspend fun server(delay: Int) {
        require(delay >= 0)
        park { action -> scheduler.server(delay.coerceAtLeast(1), action) }
    }

    suspend fun timer(delay: Duration) {
        require(!delay.isNegative())
        park { action -> scheduler.timer(delay, action) }
    }

    /**
     * The condition is checked before every wait, so if it is already true this returns without
     * suspending.
     */
    suspend fun await(start: Boolean = false, condition: () -> Boolean) {
        while (!condition()) {
            client(1, start)
        }
    }

    /**
     * With timeout 3, the condition is checked up to four times with three one-tick waits in
     * between. The last check becomes the result, and a timeout of 0 just returns `condition()`.
     */
    suspend fun await(timeout: Int, start: Boolean = false, condition: () -> Boolean): Boolean {
        require(timeout >= 0)

        repeat(timeout) {
            if (condition()) {
                return true
            }
            client(1, start)
        }

        return condition()
    }

    /**
     * Suspends until the task created by [schedule] runs, failing with a
     * [CancellationException] if the sequence is no longer active.
     */
    private suspend fun park(schedule: (() -> Unit) -> SchedulerTask) {
        // In the inactive branch, resuming inside the block makes `suspendCoroutine` throw at
        // once.
        suspendCoroutine<Unit> { continuation ->
            synchronized(lock) {
                if (!active) {
                    continuation.resumeWithException(CancellationException())
                } else {
                    this.continuation = continuation
                    pending = schedule {
                        val suspended = synchronized(lock) {
                            if (!active) {
                                // If the sequence was cancelled or completed before the task
                                // fired, the callback does nothing.
                                return@schedule
                            }

                            pending = null
                            release()
                        }
                        suspended?.resume(Unit)
                    }
                }
            }
        }

        // This check catches a `cancel` that lands after the callback claimed the continuation but
        // before it resumed with `Unit`.
        if (cancelled) {
            throw CancellationException()
        }
    }

    /**
     * Taking and clearing the continuation in one step under `lock` means only one of `cancel` or
     * the scheduled callback gets to resume it.
     */
    private fun release(): Continuation<Unit>? {
        val suspended = continuation
        continuation = null
        return suspended
    }
}
