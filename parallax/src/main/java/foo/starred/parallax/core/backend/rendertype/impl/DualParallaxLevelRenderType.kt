/*
 * Wraps a pipeline pair in matching render types named "parallax_<identifier>" and
 * "parallax_<identifier>_depthless". Each one uses a default render setup built from its own
 * pipeline.
 */
package foo.starred.parallax.core.backend.rendertype.impl

import foo.starred.parallax.core.backend.pipeline.base.IParallaxPipeline
import foo.starred.parallax.core.backend.rendertype.base.IParallaxRenderType
import net.minecraft.client.renderer.rendertype.RenderSetup
import net.minecraft.client.renderer.rendertype.RenderType

class DualParallaxLevelRenderType(identifier: String, pipeline: IParallaxPipeline) : IParallaxRenderType {
    override val depth: RenderType = RenderType.create(
        "parallax_$identifier",
        RenderSetup.builder(pipeline.depth).createRenderSetup()
    )

    /**
     * The suffix keeps the two names distinct for the same identifier.
     */
    override val depthless: RenderType = RenderType.create(
        "parallax_${identifier}_depthless",
        RenderSetup.builder(pipeline.depthless).createRenderSetup()
    )
}
