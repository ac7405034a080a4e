/*
 * Exposes the private tag field of CustomData so callers can read its underlying CompoundTag
 * directly.
 */
package foo.starred.kontext.mixin.accessors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.component.CustomData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CustomData.class)
public interface CustomDataAccessor {

    @Accessor("tag")
    CompoundTag tag();

}
