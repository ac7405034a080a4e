/*
 * One word of a command: what runs when the typed line ends on it, and the words that may follow.
 * `"a" / "b" { }` and `div("a", invoke("b") { })` both add the path a b below this word.
 */
package foo.starred.kommand.scopes

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.context.CommandContext

class KommandNode<S>(val name: String) {
    private val children = linkedMapOf<String, KommandNode<S>>()
    private var action: (CommandContext<S>.() -> Unit)? = null

    @JvmName("invokeOperator")
    operator fun String.invoke(block: CommandContext<S>.() -> Unit): KommandNode<S> = invoke(this, block)

    @JvmName("divOperator")
    operator fun String.div(node: KommandNode<S>): KommandNode<S> = div(this, node)

    /** A word with its block, not yet placed; div places it. */
    fun invoke(name: String, block: CommandContext<S>.() -> Unit): KommandNode<S> =
        KommandNode<S>(name).also { it.action = block }

    fun div(name: String, node: KommandNode<S>): KommandNode<S> {
        child(name).merge(node)
        return node
    }

    internal fun child(name: String): KommandNode<S> = children.getOrPut(name) { KommandNode(name) }

    internal fun merge(node: KommandNode<S>) {
        val target = child(node.name)
        node.action?.let { target.action = it }
        node.children.values.forEach { target.merge(it) }
    }

    internal fun build(): LiteralArgumentBuilder<S> {
        val builder = LiteralArgumentBuilder.literal<S>(name)
        action?.let { block -> builder.executes { block(it); 1 } }
        children.values.forEach { builder.then(it.build()) }
        return builder
    }
}
