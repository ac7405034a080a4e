/*
 * Reads the custom-data tag of a stack and pulls string entries from it.
 */
package foo.starred.kontext.api.item.extension

import foo.starred.kontext.mixin.accessors.CustomDataAccessor

import kotlin.jvm.optionals.getOrNull

import net.minecraft.core.component.DataComponents
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.ItemStack

/**
 * Yields null when the stack has no custom data component or the component does not implement
 * CustomDataAccessor.
 */
fun ItemStack.customData(): CompoundTag? =
	get(DataComponents.CUSTOM_DATA).let { it as? CustomDataAccessor }?.tag();

@Deprecated("Use GenericKontextItemDataResolver.ID")
fun ItemStack.id(): String? {
	return customData()?.getString("id")?.getOrNull();
}

@Deprecated("Use GenericKontextItemDataResolver.UUID")
fun ItemStack.uuid(): String? {
	return customData()?.getString("uuid")?.getOrNull();
}
