// Stand-in for the game's EntityRenderer (not the real class): only the members this project calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

/** Renders one kind of entity from the state it extracts each frame. */
public class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    /** Fills the render state from the entity: here its name tag. */
    public void extractRenderState(T entity, S state, float partialTicks) {
        state.nameTag = entity.getName();
    }
}
