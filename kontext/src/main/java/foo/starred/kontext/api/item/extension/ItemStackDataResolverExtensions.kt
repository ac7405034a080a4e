/*
 * Offers two ways to reach a resolver: through a Kotlin object named by a reified type, or through
 * an instance passed in. Each call forwards to that resolver's get, set or invalidate for this
 * stack.
 */
package foo.starred.kontext.api.item.extension

import foo.starred.kontext.api.item.resolver.base.IKontextItemDataResolver

import net.minecraft.world.item.ItemStack

// =================================================================
// === EXTENSION FUNCTIONS FOR KONTEXT ITEM DATA RESOLVERS
// =================================================================

/**
 * Extension function that resolves item data using a statically accessed object in Kotlin ([R]).
 * Prevents casting issues by enforcing reified generic type constraints
 */
inline fun <reified R : IKontextItemDataResolver<T>, T> ItemStack.get(): T? {
    // objectInstance is null unless R is declared as an object, so the reified forms then return
    // null or false, or do nothing.
    return R::class.objectInstance?.get(this)
}

inline fun <reified R : IKontextItemDataResolver<T>, T> ItemStack.getOrDefault(default: T): T {
    // A null value and a missing resolver object both fall back to default.
    return R::class.objectInstance?.get(this) ?: default
}

inline fun <reified R : IKontextItemDataResolver<T>, T> ItemStack.set(value: T) {
    R::class.objectInstance?.set(this, value)
}

inline fun <reified R : IKontextItemDataResolver<*>> ItemStack.has(): Boolean {
    // Reads through get, so with caching on this may run resolve and store its result.
    return R::class.objectInstance?.get(this) != null
}

/**
 * Invalidates the cached data for a given statically accessed object in Kotlin ([R]) type
 * on this [ItemStack].
 *
 * Use this to clear the cache after the underlying [ItemStack] data has changed (e.g., NBT update).
 */
inline fun <reified R : IKontextItemDataResolver<*>> ItemStack.invalidate() {
    R::class.objectInstance?.invalidate(this)
}

/**
 * Extension function that resolves item data using a dynamically accessed instance of [IKontextItemDataResolver].
 */
inline fun <T> ItemStack.get(resolver: IKontextItemDataResolver<T>): T? {
    return resolver[this]
}

inline fun <T> ItemStack.getOrDefault(resolver: IKontextItemDataResolver<T>, default: T): T {
    return resolver[this] ?: default
}

/**
 * value is typed T? here, so null can be passed to clear the slot just as invalidate does.
 */
inline fun <T> ItemStack.set(resolver: IKontextItemDataResolver<T>, value: T?) {
    resolver.set(this, value)
}

inline fun ItemStack.has(resolver: IKontextItemDataResolver<*>): Boolean {
    return resolver[this] != null
}

/**
 * Invalidates the cached data for the given [resolver]
 * on this [ItemStack].
 *
 * Use this to clear the cache after the underlying [ItemStack] data has changed (e.g., NBT update).
 */
inline fun ItemStack.invalidate(resolver: IKontextItemDataResolver<*>) {
    resolver.invalidate(this)
}
