/*
 * Adds a settable entity reference to every entity render state through EntityRenderStateDuck, so
 * rendering code can reach the source entity. It holds whatever was last set and is null until
 * then.
 */
package foo.starred.kontext.mixin.mixins;

import foo.starred.kontext.api.entity.duck.EntityRenderStateDuck;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(EntityRenderState.class)
public class EntityRenderStateMixin implements EntityRenderStateDuck {

    @Unique private Entity kontext$entity;

    @Override
    @Nullable
    public Entity kontext$entity() {
        return kontext$entity;
    }

    @Override
    public void kontext$entity(@Nullable Entity entity) {
        this.kontext$entity = entity;
    }
}
