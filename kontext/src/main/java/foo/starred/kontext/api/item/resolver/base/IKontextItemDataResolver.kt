/*
 * Resolves a value from a stack and, when caching is on, stores it in the stack's duck slot under
 * a per-instance id taken from a shared counter. get checks the slot first, set writes to it
 * directly, and invalidate clears it so that the next get runs resolve again.
 */
package foo.starred.kontext.api.item.resolver.base

import foo.starred.kontext.api.item.duck.ItemStackDuck

import java.util.concurrent.atomic.AtomicInteger

import net.minecraft.world.item.ItemStack

/**
 * [IKontextItemDataResolver] is a class that allows you to resolve additional data
 * from an [ItemStack] on-the-fly, with optional caching support.
 */
abstract class IKontextItemDataResolver<T>(open val cache: Boolean = true) {

	companion object {
		private val COUNTER = AtomicInteger(0)

		/**
		 * For internal use only, to mark "no data".
		 */
		private val NULL =
			Any()

		/**
		 * Creates a new [IKontextItemDataResolver] instance based on [resolver] that can be used to resolve data from an [ItemStack].
		 */
		fun <T> create(cache: Boolean = false, resolver: (ItemStack) -> T?): IKontextItemDataResolver<T> {
			// create defaults cache to false, while the class itself defaults it to true.
			return object : IKontextItemDataResolver<T>(cache) {
				override fun resolve(stack: ItemStack): T? {
					return resolver(stack)
				}
			}
		}
	}

	/**
	 * Unique ID for this instance
	 */
	private val id = COUNTER.getAndIncrement()

	/**
	 * Reads the data of the item stack.
	 */
	abstract fun resolve(stack: ItemStack): T?

	/**
	 * Gets the data of the item stack.
	 *
	 * When [cache] is enabled, the value is cached. The cached value will only be invalidated
	 * when the cached field is externally invalidated using [invalidate] or [set].
	 */
	operator fun get(stack: ItemStack): T? {
		if (stack.isEmpty) return null
		if (cache) {
			// Under caching, a stack that does not implement the duck yields null without resolve
			// being called.
			val duck = stack as? ItemStackDuck ?: return null
			val cached = duck.`kontext$data`(id)

			if (cached != null) {
				// An empty slot means not yet resolved, so a null result is stored as the NULL
				// marker, and finding that marker returns null without running resolve again.
				return if (cached == NULL) {
					null
				} else {
					cached as T?
				}
			}
			val result = resolve(stack)

			duck.`kontext$data`(
				id, result ?: NULL
			)
			return result
		} else {
			return resolve(stack)
		}
	}

	/**
	 * Sets a data object of the item stack.
	 */
	fun set(stack: ItemStack, value: T?) {
		val duck = stack as? ItemStackDuck ?: return
		// A null value acts like invalidate. With cache off, get never reads the slot, so a value
		// set here is not seen.
		duck.`kontext$data`(id, value)
	}

	/**
	 * Invalidates the cached data for a given type on this ItemStack.
	 * This will force the resolver to re-run on the next access.
	 */
	fun invalidate(stack: ItemStack) {
		val duck = stack as? ItemStackDuck ?: return
		duck.`kontext$data`(id, null)
	}
}
