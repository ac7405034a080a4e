/*
 * Puts a texture property on a player head's profile component, leaves other items unchanged, and
 * returns the same stack for chaining.
 */
package foo.starred.kontext.api.item.extension

import com.google.common.collect.ImmutableMultimap
import com.mojang.authlib.GameProfile
import com.mojang.authlib.properties.Property
import com.mojang.authlib.properties.PropertyMap

import java.util.UUID

import net.minecraft.core.component.DataComponents
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.component.ResolvableProfile

fun ItemStack.texture(texture: String): ItemStack {
	if (item == Items.PLAYER_HEAD) {
		val properties = PropertyMap(
			ImmutableMultimap.of(
				"textures",
				Property("textures", texture)
			)
		)

		// A random UUID and an empty name give each call a fresh profile, and only the textures
		// property carries data.
		val profile = GameProfile(UUID.randomUUID(), "", properties)
		set(DataComponents.PROFILE, ResolvableProfile.createResolved(profile))
	}

	return this
}
