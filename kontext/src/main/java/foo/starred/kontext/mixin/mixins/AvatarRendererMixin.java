/*
 * Changes player rendering at two points. Just before the vanilla scale step applies its PoseStack
 * scale, it adds an extra per-axis scale taken from the player's PlayerDuck size values, then
 * resizes the name tag anchor and the shadow to match. After the render state is extracted, it
 * swaps the name tag for the emblem version when the feature toggle is on and the player
 * qualifies. The scale hook receives only the render state, so it looks up the Player through
 * EntityRenderStateDuck.
 */
package foo.starred.kontext.mixin.mixins;

import com.mojang.blaze3d.vertex.PoseStack;

import foo.starred.kontext.api.entity.duck.EntityRenderStateDuck;
import foo.starred.kontext.core.duck.PlayerDuck;
import foo.starred.kontext.core.misc.DonatorEmblem;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AvatarRenderer.class)
public class AvatarRendererMixin {

    @Inject(
        method = "scale(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;)V",
        at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;scale(FFF)V")
    )
    private void kontext$scale(AvatarRenderState state, PoseStack poseStack, CallbackInfo ci) {
        // Anything that is not a Player keeps vanilla scaling, and so does a null lookup, because
        // instanceof fails on null.
        if (!(EntityRenderStateDuck.Companion.get(state) instanceof Player player)) return;
        PlayerDuck duck = (PlayerDuck) player;

        // 0 means the DonatorSize check in PlayerMixin came back false for this player.
        if (duck.kontext$size() == 0) return;

        float sizeX = duck.kontext$size$x();
        float sizeY = duck.kontext$size$y();
        float sizeZ = duck.kontext$size$z();

        // An identity scale of 1, 1, 1 returns early, so the name tag and shadow are left
        // unchanged as well.
        if (sizeX == 1 && sizeY == 1 && sizeZ == 1) return;
        // Example: a size of 2 on every axis becomes 1.875 after this factor, and that reduced
        // value is what the pose, name tag and shadow all use.
        sizeX *= .9375F;
        sizeY *= .9375F;
        sizeZ *= .9375F;

        poseStack.scale(sizeX, sizeY, sizeZ);

        // The name tag anchor is scaled by the vertical factor only.
        if (state.nameTagAttachment != null) state.nameTagAttachment = state.nameTagAttachment.scale(sizeY);
        // Example: x = 1.875 and z = 0.9375 multiply the shadow radius by 1.875 / 1.5 = 1.25.
        state.shadowRadius *= (Math.max(sizeX, sizeZ) / 1.5F);
    }

    /**
     * Runs after vanilla has filled the state, so state.nameTag already holds the final vanilla
     * name.
     */
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/Avatar;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V", at = @At("RETURN"))
    private void kontext$extractRenderState(Avatar entity, AvatarRenderState state, float partialTicks, CallbackInfo ci) {
        var nameTag = state.nameTag;
        if (nameTag == null) return;
        if (!DonatorEmblem.enabled.getValue()) return;
        if (!(entity instanceof Player player) || !(player instanceof PlayerDuck duck)) return;
        // 0 means the emblem check on this player's profile name failed.
        if (duck.kontext$name$emblem$int() == 0) return;
        // only name tags starting with the dark gray bracket prefix are replaced
        if (!nameTag.getString().startsWith("§8[")) return;
        state.nameTag = duck.kontext$name$emblem$tag(nameTag);
    }

}
