/*
 * Reads LivingEntity's static DATA_HEALTH_ID accessor. Mixin replaces the method body, so the
 * AssertionError is reached only if the mixin failed to apply.
 */
package foo.starred.kontext.mixin.accessors;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {

    @Accessor("DATA_HEALTH_ID")
    static EntityDataAccessor<Float> kontext$dataHealthId() {
        throw new AssertionError();
    }

}
