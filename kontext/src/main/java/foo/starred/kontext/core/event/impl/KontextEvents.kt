/*
 * Builds Fabric array-backed events whose invoker passes one payload to each registered listener
 * in array order. The events are exposed per source as TabList.UPDATE and Scoreboard.UPDATE.
 */
package foo.starred.kontext.core.event.impl

import foo.starred.kontext.core.event.data.ScoreboardUpdateEvent
import foo.starred.kontext.core.event.data.TabListUpdateEvent
import net.fabricmc.fabric.api.event.Event
import net.fabricmc.fabric.api.event.EventFactory

object KontextEvents {
    object TabList {
        val UPDATE = typedEvent<TabListUpdateEvent>()
    }

    object Scoreboard {
        val UPDATE = typedEvent<ScoreboardUpdateEvent>()
    }

    @JvmName("typedEvent")
    private fun <T> typedEvent(): Event<(T) -> Unit> =
        EventFactory.createArrayBacked(Function1::class.java) { listeners: Array<(T) -> Unit> ->
            ({ data: T ->
                for (l in listeners) l(data)
            })
        }

    /**
     * Uses the same invoker pattern for events that carry no payload.
     */
    @JvmName("genericEvent")
    private fun genericEvent(): Event<() -> Unit> =
        EventFactory.createArrayBacked(Function0::class.java) { listeners: Array<() -> Unit> ->
            ({
                for (l in listeners) l()
            })
        }
}
