/*
 * Queues text labels into ParallaxRenderQueue.texts. The string method wraps its text in a literal
 * Component, component converts that to a visual-order FormattedCharSequence, and formatted builds
 * the ExtractedParallaxText, so all three accept the same options.
 */
package foo.starred.parallax.api.primitives

import foo.starred.parallax.core.data.impl.ExtractedParallaxText
import foo.starred.parallax.core.queue.impl.ParallaxRenderQueue
import net.minecraft.network.chat.Component
import net.minecraft.util.FormattedCharSequence
import net.minecraft.world.phys.Vec3

object ParallaxText {
    fun formatted(
        text: FormattedCharSequence, pos: Vec3, color: Int = -1,
        background: Int = 0, scale: Float = 1f, depth: Boolean = false,
        shadow: Boolean = true, increase: Boolean = false, factor: Float = 3f
    ) {
        // Unlike the other primitives, depth defaults to false here and is stored in the entry
        // rather than passed to add. The entry takes shadow before depth, reversing this method's
        // parameter order.
        ParallaxRenderQueue.texts.add(ExtractedParallaxText(text, pos, color, background, scale, shadow, depth, increase, factor))
    }

    fun component(
        text: Component, pos: Vec3, color: Int = -1, background: Int = 0,
        scale: Float = 1f, depth: Boolean = false, shadow: Boolean = true, increase: Boolean = false,
        factor: Float = 3f
    ) {
        formatted(
            text.getVisualOrderText(),
            pos, color, background, scale, depth, shadow,
            increase, factor
        )
    }

    fun string(
        text: String, pos: Vec3, color: Int = -1, background: Int = 0,
        scale: Float = 1f, depth: Boolean = false, shadow: Boolean = true, increase: Boolean = false,
        factor: Float = 3f
    ) {
        component(Component.literal(text), pos, color, background, scale, depth, shadow, increase, factor)
    }
}
