/*
 * The entity a render state was filled from; get reads it from any render state.
 */
package foo.starred.kontext.api.entity.duck

import net.minecraft.client.renderer.entity.state.EntityRenderState
import net.minecraft.world.entity.Entity

interface EntityRenderStateDuck {
    fun `kontext$entity`(): Entity?
    fun `kontext$entity`(entity: Entity?)

    companion object {
        fun get(state: EntityRenderState): Entity? = (state as? EntityRenderStateDuck)?.`kontext$entity`()
    }
}
