/*
 * How a Parallax pipeline treats the depth buffer. LEQUAL tests against and writes depth, so
 * shapes are hidden behind the world; NONE neither tests nor writes, so shapes show through it.
 * build applies the choice to the game's pipeline builder.
 */
package foo.starred.parallax.core.backend.pipeline.depth

import com.mojang.blaze3d.pipeline.RenderPipeline
import com.mojang.blaze3d.platform.DepthTestFunction

enum class ParallaxPipelineDepth(private val function: DepthTestFunction, private val write: Boolean) {
    LEQUAL(DepthTestFunction.LEQUAL_DEPTH_TEST, true),
    NONE(DepthTestFunction.NO_DEPTH_TEST, false);

    fun build(builder: RenderPipeline.Builder) {
        builder.withDepthTestFunction(function)
        builder.withDepthWrite(write)
    }
}
