/*
 * Turns one builder-configuring block into a pair of registered render pipelines that differ only
 * in that the "depthless/" one forces depth to NONE. Each pipeline is built on a fresh builder and
 * registered as soon as the object is constructed.
 */
package foo.starred.parallax.core.backend.pipeline.impl

import com.mojang.blaze3d.pipeline.RenderPipeline
import foo.starred.parallax.core.backend.pipeline.base.IParallaxPipeline
import foo.starred.parallax.core.backend.pipeline.builder.ParallaxPipelineBuilder
import foo.starred.parallax.core.backend.pipeline.depth.ParallaxPipelineDepth
import net.minecraft.client.renderer.RenderPipelines

class DualParallaxLevelPipeline(identifier: String, block: ParallaxPipelineBuilder.() -> Unit) : IParallaxPipeline {
    override val depth: RenderPipeline = create("depth/$identifier", block)
    override val depthless: RenderPipeline = create("depthless/$identifier") {
        block(it)
        // This runs after block, so NONE overrides any depth the block chose.
        it.depth = ParallaxPipelineDepth.NONE
    }

    private fun create(path: String, block: (ParallaxPipelineBuilder) -> Unit): RenderPipeline {
        val builder = ParallaxPipelineBuilder()
        block(builder)
        builder.location = path

        return RenderPipelines.register(builder.build())
    }
}
