/*
 * Gathers settings for one render pipeline and builds it on a RenderPipeline builder seeded from
 * the chosen snippet. Vertex format and topology that were not set are filled from that snippet.
 * Snippet and location must be set before build is called.
 */
package foo.starred.parallax.core.backend.pipeline.builder

import com.mojang.blaze3d.PrimitiveTopology
import com.mojang.blaze3d.pipeline.RenderPipeline
import com.mojang.blaze3d.vertex.VertexFormat
import foo.starred.parallax.core.backend.pipeline.depth.ParallaxPipelineDepth
import kotlin.jvm.optionals.getOrNull
import net.minecraft.resources.Identifier

class ParallaxPipelineBuilder {

    lateinit var snippet: RenderPipeline.Snippet
    lateinit var location: String
    var depth: ParallaxPipelineDepth = ParallaxPipelineDepth.LEQUAL
    var cull: Boolean = true

    var vertexFormat: VertexFormat? = null
    var vertexMode: PrimitiveTopology? = null

    var vertexShader: Identifier? = null
    var fragmentShader: Identifier? = null

    fun build(): RenderPipeline {
        // Fills unset fields in place, so a later build reuses them. For example, with only
        // snippet set, the format becomes the snippet's first per-buffer format.
        if (vertexFormat == null) vertexFormat = snippet.vertexFormatPerBuffer().firstOrNull()
        if (vertexMode == null) vertexMode = snippet.vertexFormatMode().getOrNull()

        val builder = RenderPipeline
            .builder(snippet)
            .withLocation("parallax/$location")

        vertexFormat?.let {
            builder.withVertexBinding(0, it)
            // Topology falls back to QUADS when neither this builder nor the snippet gives one.
            builder.withPrimitiveTopology(vertexMode ?: PrimitiveTopology.QUADS)
        }

        vertexShader?.let { builder.withVertexShader(it) }
        fragmentShader?.let { builder.withFragmentShader(it) }

        depth.build(builder)

        // When cull is true nothing is called, so the builder's own cull setting stays.
        if (!cull) builder.withCull(false)

        return builder.build()
    }


}
