/*
 * Caches the result of block and recomputes it only after getter's counter has advanced by at
 * least ticks since the last computation; reset forces the next getValue to recompute.
 */
package foo.starred.snowbird.api.scheduling.tickable

open class AbstractTickable<T>(private val ticks: Int = 1, private val getter: () -> Int, private val block: () -> T) {
    private var cached: T? = null
    var init = false
        private set
    var last = -1
        private set

    fun getValue(): T? {
        val now = getter()

        // With ticks 5 and last 10, a counter of 14 returns the cached value, while 15 reruns
        // block.
        if (init && (now - last < ticks)) {
            return cached
        }

        cached = block()
        last = now
        init = true
        return cached
    }

    fun reset() {
        if (!init) return
        init = false
        cached = null
        last = -1
    }
}
