/*
 * Carries a scoreboard change as old (0) and new (1) lines.
 */
package foo.starred.kontext.core.event.data

import net.minecraft.network.chat.Component
import kotlin.LazyThreadSafetyMode

data class ScoreboardUpdateEvent(
    val lines0: List<String>, val lines1: List<String>,
    val components0: List<Component>, val components1: List<Component>
) {
    /**
     * With old [a, b] and new [b, c], added is [c] and removed is [a]. Each is computed once, on
     * first read, without locking.
     */
    val added by lazy(LazyThreadSafetyMode.NONE) { lines1 - lines0.toSet() }
    val removed by lazy(LazyThreadSafetyMode.NONE) { lines0 - lines1.toSet() }
}
