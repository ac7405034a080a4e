/*
 * A short example of kbus, as a mod would use it: nodes for one event at three priorities, one of
 * which cancels the event, and a node that runs only while a reactive condition holds. Prints what
 * ran on each post and whether the post came back cancelled.
 */
package foo.starred.example

import foo.starred.kbus.base.IReactiveProperty
import foo.starred.kbus.data.event.base.KBusEvent
import foo.starred.kbus.data.event.traits.KBusCancellableTrait
import foo.starred.kbus.extensions.on
import foo.starred.kbus.extensions.runWhen
import foo.starred.kbus.impl.KBus

class ChatEvent(val text: String) : KBusEvent(), KBusCancellableTrait

/** A value that tells its observers when it changes, as the callers of runWhen hand in. */
class Toggle(initial: Boolean) : IReactiveProperty<Boolean> {
    private val observers = mutableListOf<(Boolean) -> Unit>()
    override var value = initial
        set(v) { field = v; observers.forEach { it(v) } }
    override fun observe(callback: (Boolean) -> Unit) = apply { observers.add(callback) }
}

object KBusExample {
    @JvmStatic
    fun main(args: Array<String>) {
        val bus = KBus()
        val ran = mutableListOf<String>()
        bus.on<ChatEvent>(10) { ran += "late(10)" }
        bus.on<ChatEvent>(-5) { ran += "early(-5)" }
        bus.on<ChatEvent>(0) { ran += "filter(0)"; if ("spam" in it.text) it.cancel() }
        val logging = Toggle(false)
        bus.on<ChatEvent>(5) { ran += "logger(5)" }.runWhen(logging)

        fun post(text: String) {
            ran.clear()
            val cancelled = ChatEvent(text).post(bus)
            println("post \"$text\": ran ${ran.joinToString(" -> ")}; cancelled: $cancelled")
        }
        println("logger condition: ${logging.value}")
        post("hello")
        post("buy spam")
        logging.value = true
        println("logger condition: ${logging.value}")
        post("hello")
        logging.value = false
        println("logger condition: ${logging.value}")
        post("hello")
    }
}
