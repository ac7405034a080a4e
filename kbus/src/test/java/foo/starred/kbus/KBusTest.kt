/*
 * Tests KBus through its public extensions. Nodes are registered with on, given conditions with
 * runWhen, and ended with once, override or unregister; Ping events are then posted and the test
 * checks which handlers ran and in what order. The Flag property changes its value between posts
 * to switch the conditional nodes.
 */
package foo.starred.kbus

import foo.starred.kbus.base.IReactiveProperty
import foo.starred.kbus.data.event.base.KBusEvent
import foo.starred.kbus.data.event.traits.KBusCancellableTrait
import foo.starred.kbus.data.event.traits.KBusUnconditionalTrait
import foo.starred.kbus.extensions.on
import foo.starred.kbus.extensions.override
import foo.starred.kbus.extensions.runWhen
import foo.starred.kbus.impl.KBus
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

open class Ping(val text: String) : KBusEvent(), KBusCancellableTrait
/**
 * A subclass of Ping, used to show that posting it does not reach the nodes registered for Ping.
 */
class LoudPing : Ping("loud")
/**
 * Carries the unconditional trait, so runWhen adds no condition to its nodes.
 */
class Always : KBusEvent(), KBusUnconditionalTrait

/** A mutable property, as the callers of runWhen hand in. */
class Flag(initial: Boolean) : IReactiveProperty<Boolean> {
    private val observers = mutableListOf<(Boolean) -> Unit>()
    /**
     * Each assignment notifies every observer with the new value, and this is how a runWhen
     * condition learns of a change.
     */
    override var value = initial
        set(v) { field = v; observers.forEach { it(v) } }
    override fun observe(callback: (Boolean) -> Unit) = apply { observers.add(callback) }
}

class KBusTest {
    @Test
    fun `events reach their nodes in priority order and a handler can cancel`() {
        val bus = KBus()
        val seen = mutableListOf<String>()
        // Ascending priority is expected, with registration order kept within the same priority.
        // The order is -1, 0, 5, then 5b, and post returns true because 5b cancelled.
        bus.on<Ping>(5) { seen += "5:${it.text}" }
        bus.on<Ping>(-1) { seen += "-1:${it.text}" }
        bus.on<Ping>(5) { seen += "5b"; it.cancel() }
        bus.on<Ping>(0) { seen += "0" }
        assertTrue(Ping("hi").post(bus))
        assertEquals(listOf("-1:hi", "0", "5:hi", "5b"), seen)
        seen.clear()
        // Only the exact runtime class is matched, not a superclass.
        assertFalse(LoudPing().post(bus))
        assertEquals(emptyList(), seen)
    }

    @Test
    fun `conditions, once, override and unregister decide who runs`() {
        val bus = KBus()
        val flag = Flag(false)
        var conditional = 0
        var single = 0
        var always = 0
        bus.on<Ping> { conditional++ }.runWhen(flag)
        // The once node runs on the first post only: single stays 1 after the later posts.
        bus.on<Ping> { single++ }.once()
        val unconditional = bus.on<Always> { always++ }.runWhen(flag)
        Ping("a").post(bus)
        Always().post(bus)
        assertEquals(listOf(0, 1, 1), listOf(conditional, single, always))
        // runWhen on an unconditional event's node leaves its condition list empty.
        assertTrue(unconditional.conditions.isEmpty())

        flag.value = true
        Ping("b").post(bus)
        assertEquals(listOf(1, 1), listOf(conditional, single))
        flag.value = false
        Ping("c").post(bus)
        assertEquals(1, conditional)

        val node = bus.on<Ping> { conditional += 10 }.runWhen(flag)
        // After override, the node runs even though runWhen(flag) is called again while the flag
        // is false: conditional rises from 1 to 11.
        node.override()
        node.runWhen(flag)
        Ping("d").post(bus)
        assertEquals(11, conditional)
        // Unregister returns true only the first time.
        assertTrue(node.unregister())
        assertFalse(node.unregister())
        Ping("e").post(bus)
        assertEquals(11, conditional)
        // The flag is false, the once node has run and node is unregistered; all is expected to
        // hold no entry for Ping at all, not an empty one.
        assertEquals(null, bus.all[Ping::class.java])
    }
}
