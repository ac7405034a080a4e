// Stand-in for the game's AvatarRenderer (not the real class): only the members this project calls.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;

/** Renders player-like entities; kontext's AvatarRendererMixin hooks scale and extractRenderState. */
public class AvatarRenderer extends EntityRenderer<Avatar, AvatarRenderState> {
    /** Fills the render state from the entity. */
    @Override
    public void extractRenderState(Avatar entity, AvatarRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
    }

    /** Scales the model to player size. */
    protected void scale(AvatarRenderState state, PoseStack poseStack) {
        poseStack.scale(0.9375F, 0.9375F, 0.9375F);
    }
}
