/*
 * Works out where an entity is drawn this frame. Each axis is interpolated linearly between the
 * previous-tick position (xo, yo, zo) and the current one, weighted by the client's partial tick.
 */
package foo.starred.kontext.api.entity.extension

import foo.starred.kontext.abstraction.client.extension.client
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

inline fun Entity.renderX(): Double {
    // Example: xo=10, x=12 and partial tick 0.25 give 10 + 2*0.25 = 10.5. A partial tick of 0
    // gives the previous position and 1 gives the current one.
    return xo + (this.x - xo) * client.deltaTracker.getGameTimeDeltaPartialTick(true);
}

inline fun Entity.renderY(): Double {
    return yo + (this.y - yo) * client.deltaTracker.getGameTimeDeltaPartialTick(true);
}

inline fun Entity.renderZ(): Double {
    return zo + (this.z - zo) * client.deltaTracker.getGameTimeDeltaPartialTick(true);
}


inline fun Entity.renderVec3(): Vec3 {
    // Uses the same formula as renderX, renderY and renderZ, reading the partial tick again for
    // each axis.
    val x = xo + (this.x - xo) * client.deltaTracker.getGameTimeDeltaPartialTick(true);
    val y = yo + (this.y - yo) * client.deltaTracker.getGameTimeDeltaPartialTick(true);
    val z = zo + (this.z - zo) * client.deltaTracker.getGameTimeDeltaPartialTick(true);
    return Vec3(x, y, z)
}

/**
 * Shifts the current bounding box instead of rebuilding it, so width and height are unchanged.
 */
inline fun Entity.renderAABB(): AABB {
    val aabb = this.boundingBox
    // Offset from the current position to the interpolated render position
    val dx = xo + (this.x - xo) * client.deltaTracker.getGameTimeDeltaPartialTick(true) - this.x;
    val dy = yo + (this.y - yo) * client.deltaTracker.getGameTimeDeltaPartialTick(true) - this.y;
    val dz = zo + (this.z - zo) * client.deltaTracker.getGameTimeDeltaPartialTick(true) - this.z;

    // Example: x=12 with render x=10.5 moves the box by -1.5 on the x axis.
    return aabb.move(dx, dy, dz);
}
