// Stand-in for the game's Entity (not the real class): only the members this project calls.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.phys.AABB;

/** Something in the world: a position, the position of the last tick, a 0.6 x 1.8 box and a name. */
public class Entity implements SyncedDataHolder {
    public double xo, yo, zo;
    private double x, y, z;
    private Component name = Component.literal("entity");
    private Component customName;
    protected final SynchedEntityData entityData = new SynchedEntityData(this);

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    /** Moves the entity; the old position becomes the last tick's. */
    public void setPos(double x, double y, double z) {
        xo = this.x;
        yo = this.y;
        zo = this.z;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public AABB getBoundingBox() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public Component getName() { return name; }
    public void setName(Component name) { this.name = name; }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component customName) { this.customName = customName; }

    public SynchedEntityData getEntityData() { return entityData; }
}
