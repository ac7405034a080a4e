package foo.starred.kontext.api.text.parser.data

import net.minecraft.network.chat.MutableComponent

/**
 * Holds a component together with the action applied to it.
 */
data class ParserFrame(
    val component: MutableComponent,
    val action: (MutableComponent) -> MutableComponent
)
