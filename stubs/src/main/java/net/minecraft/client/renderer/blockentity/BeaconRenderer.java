// Stand-in for the game's BeaconRenderer (not the real class): only the members this project calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public class BeaconRenderer {
    public static final Identifier BEAM_LOCATION = Identifier.fromNamespaceAndPath("minecraft", "textures/entity/beacon_beam.png");

    /** The render type the stand-in's beams are recorded under. */
    public static final RenderType BEAM = RenderType.create("beacon_beam",
        RenderSetup.builder(RenderPipeline.builder().withLocation("beacon_beam").build()).createRenderSetup());

    /**
     * The stand-in records a beam as its axis: two vertices at the block's centre, from yOffset up
     * to yOffset + height, in the beam's colour, with the inner and outer radius as uv.
     */
    public static void submitBeaconBeam(PoseStack poseStack, SubmitNodeCollector collector, Identifier texture,
                                        float textureScale, float time, int yOffset, int height, int color,
                                        float beamRadius, float glowRadius) {
        collector.submitCustomGeometry(poseStack, BEAM, (pose, buffer) -> {
            buffer.addVertex(pose, 0.5f, yOffset, 0.5f).setColor(color).setUv(beamRadius, glowRadius).setNormal(0f, 1f, 0f);
            buffer.addVertex(pose, 0.5f, yOffset + height, 0.5f).setColor(color).setUv(beamRadius, glowRadius).setNormal(0f, 1f, 0f);
        });
    }
}
