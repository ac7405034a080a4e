/*
 * Entity extensions that send get, set, has and invalidate calls to an IKontextEntityDataResolver.
 * The resolver is named either by a reified object type or by an instance passed in.
 */
package foo.starred.kontext.api.entity.extension

import foo.starred.kontext.api.entity.resolver.base.IKontextEntityDataResolver
import net.minecraft.world.entity.Entity

/**
 * R must be a Kotlin object declaration. For any other class, objectInstance is null and the call
 * returns null without reading the entity.
 */
inline fun <reified R: IKontextEntityDataResolver<T>, T : Any?> Entity.get(): T? = R::class.objectInstance?.get(this)

inline fun <reified R: IKontextEntityDataResolver<T>, T> Entity.getOrDefault(default: T): T = R::class.objectInstance?.get(this)
    ?: default

/**
 * Uses the same lookup as get, so when R has no object instance the value is dropped without
 * notice.
 */
inline fun <reified R: IKontextEntityDataResolver<T>, T : Any?> Entity.set(value: T) {
    R::class.objectInstance?.set(this, value)
}


/**
 * Checks presence through get, so a stored null value reads as absent.
 */
inline fun <reified R: IKontextEntityDataResolver<*>> Entity.has(): Boolean = R::class.objectInstance?.get(this) != null
inline fun <reified R: IKontextEntityDataResolver<*>> Entity.invalidate() {
    R::class.objectInstance?.invalidate(this)
}

inline fun <T> Entity.get(resolver: IKontextEntityDataResolver<T>): T? = resolver.get(this)
inline fun <T> Entity.getOrDefault(resolver: IKontextEntityDataResolver<T>, default: T): T = resolver.get(this) ?: default
inline fun <T : Any?> Entity.set(resolver: IKontextEntityDataResolver<T>, value: T) {
    resolver.set(this, value)
}

inline fun Entity.has(resolver: IKontextEntityDataResolver<*>): Boolean = resolver.get(this) != null
inline fun Entity.invalidate(resolver: IKontextEntityDataResolver<*>) {
    resolver.invalidate(this)
}
