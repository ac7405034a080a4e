/*
 * Resolves a value for an entity through resolve, optionally caching it on the entity in a slot
 * whose id each instance draws from a shared counter. get fills the slot on a miss, set overwrites
 * it and invalidate empties it so the next get resolves anew.
 */
package foo.starred.kontext.api.entity.resolver.base

import foo.starred.kontext.api.entity.duck.EntityDuck
import net.minecraft.world.entity.Entity
import java.util.concurrent.atomic.AtomicInteger

abstract class IKontextEntityDataResolver<T>(
    open val cache: Boolean = true
) {
    private val id = COUNTER.getAndIncrement()

    fun get(entity: Entity): T? {
        if (!cache) return this.resolve(entity)

        // Without EntityDuck storage nothing can be cached, so null is returned unresolved.
        if (entity !is EntityDuck) return null

        val data = entity.`kontext$data`(this.id)
        if (data != null) return if (data === NULL) null else data as T

        val result = this.resolve(entity)
        entity.`kontext$data`(this.id, result ?: NULL)
        return result
    }

    fun set(entity: Entity, value: T?) {
        if (entity !is EntityDuck) return
        entity.`kontext$data`(this.id, value)
    }

    fun invalidate(entity: Entity) {
        if (entity !is EntityDuck) return
        entity.`kontext$data`(this.id, null)
    }

    abstract fun resolve(entity: Entity): T?

    companion object {
        private val COUNTER = AtomicInteger(0)

        // Stored in place of a resolved null so it is not resolved again
        private val NULL = Any()

        // Caching is off by default here, unlike the constructor's default.
        fun <T> create(
            cache: Boolean = false,
            resolver: (Entity) -> T?
        ): IKontextEntityDataResolver<T> {
            return object : IKontextEntityDataResolver<T>(cache) {
                override fun resolve(entity: Entity): T? {
                    return resolver(entity)
                }
            }
        }
    }
}
