// Stand-in for the game's CustomData (not the real class): only the members this project calls.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

/** Free-form item data; its tag is private, read through kontext's CustomDataAccessor. */
public final class CustomData {
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    public static CustomData of(CompoundTag tag) {
        return new CustomData(tag);
    }
}
