/*
 * Declares the shared set of level render pipelines for lines, debug fills and shaded circles,
 * cylinders and spheres. Each entry is a DualParallaxLevelPipeline made from a name and a
 * configuration block. The block picks a vanilla snippet, and for the shape entries it also
 * overrides the shaders and vertex format and turns culling off.
 */
package foo.starred.parallax.core.backend.pipeline

import com.mojang.blaze3d.vertex.DefaultVertexFormat
import foo.starred.parallax.core.backend.pipeline.impl.DualParallaxLevelPipeline
import net.minecraft.client.renderer.RenderPipelines
import net.minecraft.resources.Identifier

object ParallaxPipelines {

    /**
     * Only the snippet is set here, and no shaders, vertex format or cull flag are overridden.
     */
    val LINES = DualParallaxLevelPipeline(
        "line"
    ) {
        snippet = RenderPipelines.LINES_SNIPPET
    }

    val DEBUG_FILLED = DualParallaxLevelPipeline(
        "debug_filled"
    ) {
        snippet = RenderPipelines.DEBUG_FILLED_SNIPPET
        // Disables face culling, so triangles are drawn whatever their winding.
        cull = false
    }

    val CIRCLE_FILLED = DualParallaxLevelPipeline("circle_filled") {
        snippet = RenderPipelines.DEBUG_FILLED_SNIPPET
        vertexShader = Identifier.fromNamespaceAndPath("parallax", "core/circle/circle")
        fragmentShader = Identifier.fromNamespaceAndPath("parallax", "core/circle/circle")
        // Circles use a vertex layout without normals, so vertices written for them must match
        // POSITION_TEX_COLOR.
        vertexFormat = DefaultVertexFormat.POSITION_TEX_COLOR
        cull = false
    }
    val CIRCLE_OUTLINE = DualParallaxLevelPipeline("circle_outline") {
        snippet = RenderPipelines.DEBUG_FILLED_SNIPPET
        vertexShader = Identifier.fromNamespaceAndPath("parallax", "core/circle/circle")
        // Shares the circle vertex shader with CIRCLE_FILLED, and only the fragment shader differs
        // between filled and outline.
        fragmentShader = Identifier.fromNamespaceAndPath("parallax", "core/circle/circle_outline")
        vertexFormat = DefaultVertexFormat.POSITION_TEX_COLOR
        cull = false
    }

    val CYLINDER_FILLED = DualParallaxLevelPipeline("cylinder_filled") {
        snippet = RenderPipelines.DEBUG_FILLED_SNIPPET
        vertexShader = Identifier.fromNamespaceAndPath("parallax", "core/cylinder/cylinder")
        fragmentShader = Identifier.fromNamespaceAndPath("parallax", "core/cylinder/cylinder")
        // Cylinders and spheres carry a normal per vertex, unlike circles.
        vertexFormat = DefaultVertexFormat.POSITION_TEX_COLOR_NORMAL
        cull = false
    }

    val SPHERE_FILLED = DualParallaxLevelPipeline("sphere_filled") {
        snippet = RenderPipelines.DEBUG_FILLED_SNIPPET
        vertexShader = Identifier.fromNamespaceAndPath("parallax", "core/sphere/sphere")
        fragmentShader = Identifier.fromNamespaceAndPath("parallax", "core/sphere/sphere")
        vertexFormat = DefaultVertexFormat.POSITION_TEX_COLOR_NORMAL
        cull = false
    }

    val SPHERE_OUTLINE = DualParallaxLevelPipeline("sphere_outline") {
        snippet = RenderPipelines.DEBUG_FILLED_SNIPPET
        vertexShader = Identifier.fromNamespaceAndPath("parallax", "core/sphere/sphere")
        // Same vertex setup as SPHERE_FILLED, with an outline fragment shader.
        fragmentShader = Identifier.fromNamespaceAndPath("parallax", "core/sphere/sphere_outline")
        vertexFormat = DefaultVertexFormat.POSITION_TEX_COLOR_NORMAL
        cull = false
    }

}
