/*
 * Collects the commands of every IKommand that names it and registers them on a dispatcher. Blocks
 * for the same root word merge into one tree.
 */
package foo.starred.kommand.scopes

import com.mojang.brigadier.CommandDispatcher

class KommandCommandScope<S> {
    private val roots = linkedMapOf<String, KommandNode<S>>()

    fun command(name: String, block: KommandNode<S>.() -> Unit) {
        synchronized(roots) { roots.getOrPut(name) { KommandNode(name) } }.block()
    }

    fun register(dispatcher: CommandDispatcher<S>) {
        synchronized(roots) { roots.values.toList() }.forEach { dispatcher.register(it.build()) }
    }
}
