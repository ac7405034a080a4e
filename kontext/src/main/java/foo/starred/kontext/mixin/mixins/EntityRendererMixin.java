/*
 * Hands each entity render state its source entity as the renderer extracts it, so
 * EntityRenderStateDuck (and AvatarRendererMixin's scale hook through it) can reach the entity.
 */
package foo.starred.kontext.mixin.mixins;

import foo.starred.kontext.api.entity.duck.EntityRenderStateDuck;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityRenderer.class)
public class EntityRendererMixin {
    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void kontext$extractRenderState(Entity entity, EntityRenderState state, float partialTicks, CallbackInfo ci) {
        ((EntityRenderStateDuck) state).kontext$entity(entity);
    }
}
