/*
 * Builds an item's enchantment list from the "enchantments" compound in its custom data. Each key
 * becomes one SkyBlockItemEnchant whose name is lowercased. The result is null without custom data
 * or that compound, and an empty compound gives an empty list.
 */
package foo.starred.kontext.api.item.resolver.impl

import foo.starred.kontext.api.item.data.enchant.SkyBlockItemEnchant
import foo.starred.kontext.api.item.extension.customData
import foo.starred.kontext.api.item.resolver.base.IKontextItemDataResolver
import foo.starred.kontext.core.annotations.loader.LoadableKontextModule
import kotlin.jvm.optionals.getOrDefault
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.item.ItemStack

@LoadableKontextModule
object SkyBlockEnchantKontextItemDataResolver: IKontextItemDataResolver<List<SkyBlockItemEnchant>>() {
    override fun resolve(stack: ItemStack): List<SkyBlockItemEnchant>? {
        return stack.customData()?.getCompound("enchantments")?.getOrNull()?.let { tag ->
            tag.keySet().map {
                SkyBlockItemEnchant(
                    it.lowercase(),
                    tag.getInt(it).getOrDefault(0)
                )
            }
        }
    }
}
