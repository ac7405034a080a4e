/*
 * Gives access to the Entity linked to an EntityRenderState through the duck interface.
 */
package foo.starred.kontext.api.entity.extension

import foo.starred.kontext.api.entity.duck.EntityRenderStateDuck
import net.minecraft.client.renderer.entity.state.EntityRenderState
import net.minecraft.world.entity.Entity

inline val EntityRenderState.entity: Entity?
    get() {
        // Null when the render state does not implement EntityRenderStateDuck.
        return (this as? EntityRenderStateDuck)?.`kontext$entity`()
    }

/**
 * Also null when the linked entity is not of type T.
 */
inline fun <reified T: Entity> EntityRenderState.entity(): T? {
    return ((this as? EntityRenderStateDuck)?.`kontext$entity`() as? T)
}
