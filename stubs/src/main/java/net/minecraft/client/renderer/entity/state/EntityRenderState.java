// Stand-in for the game's EntityRenderState (not the real class): only the members this project calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/** What a frame draws of an entity, filled by its renderer. */
public class EntityRenderState {
    public Component nameTag;
    public Vec3 nameTagAttachment;
    public float shadowRadius;
}
