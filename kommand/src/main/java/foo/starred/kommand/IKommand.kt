/*
 * A holder of client commands: its command blocks add their words to the scope named by loader.
 */
package foo.starred.kommand

import foo.starred.kommand.scopes.KommandCommandScope
import foo.starred.kommand.scopes.KommandNode

interface IKommand<S> {
    val loader: KommandCommandScope<S>

    fun command(name: String, block: KommandNode<S>.() -> Unit) {
        loader.command(name, block)
    }
}
