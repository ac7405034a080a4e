/*
 * Adapts a lambda into a resolver, with caching off unless requested.
 */
package foo.starred.kontext.api.entity.resolver.base

import net.minecraft.world.entity.Entity

open class LambdaKontextEntityDataResolver<T>(
    private val resolver: (Entity) -> T?,
    cache: Boolean = false,
) : IKontextEntityDataResolver<T>(cache) {
    override fun resolve(entity: Entity): T? = resolver(entity)
}
