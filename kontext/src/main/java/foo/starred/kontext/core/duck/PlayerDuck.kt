/*
 * Declares per-player accessors: a float size per axis with one setter for all three, an integer
 * size, and emblem values built from chat components.
 */
package foo.starred.kontext.core.duck

import net.minecraft.network.chat.Component

interface PlayerDuck {
    fun `kontext$size$x`(): Float
    fun `kontext$size$y`(): Float
    fun `kontext$size$z`(): Float
    fun `kontext$size`(): Int
    fun `kontext$size`(x: Float, y: Float, z: Float)
    fun `kontext$name$emblem$tag`(tag: Component): Component
    fun `kontext$name$emblem$int`(): Int
}
