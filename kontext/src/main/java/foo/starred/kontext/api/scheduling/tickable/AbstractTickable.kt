/*
 * Caches block's result and reruns it on first read, or once getter has advanced by ticks since
 * the last run; reset forces a rerun.
 */
package foo.starred.kontext.api.scheduling.tickable

open class AbstractTickable<T>(private val ticks: Int = 1, private val getter: () -> Int, private val block: () -> T) {
	private var cached: T? = null
	var init: Boolean = false
		private set
	var last: Int = -1
		private set
	
	fun getValue(): T? {
		val now = getter()
		// With ticks 5 and last 10, getter 14 returns the cached value, while 15 reruns block.
		if (!init || now - this.last >= ticks) {
			this.cached = block()
			this.last = now
			this.init = true
		}
		return cached
	}
	
	fun reset() {
		if (!init) {
			return
		}
		init = false
		cached = null
		last = -1
	}
}
