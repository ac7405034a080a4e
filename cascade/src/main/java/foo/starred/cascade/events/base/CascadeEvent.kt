package foo.starred.cascade.events.base

/** An event handed to elements' handlers; `cancel` stops it from reaching the elements beneath. */
abstract class CascadeEvent {
    var cancelled = false
        private set

    fun cancel() {
        cancelled = true
    }
}
