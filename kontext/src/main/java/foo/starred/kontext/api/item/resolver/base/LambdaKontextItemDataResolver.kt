/*
 * Wraps a function as a resolver, with caching off unless requested, and resolve simply calls that
 * function on each lookup.
 */
package foo.starred.kontext.api.item.resolver.base

import net.minecraft.world.item.ItemStack

/**
 * A concrete implementation of [IKontextItemDataResolver] that uses a lambda to resolve item data.
 */
open class LambdaKontextItemDataResolver<T>(
	private val resolver: (ItemStack) -> T?,
	cache: Boolean = false
) :
	IKontextItemDataResolver<T>(cache) {

	override fun resolve(stack: ItemStack): T? {
		return resolver(stack)
	}
}
