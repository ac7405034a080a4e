/*
 * Groups item data resolvers as nested singletons, each a LambdaKontextItemDataResolver whose
 * lambda reads one value from an ItemStack: a custom data field, the lore component's styled
 * lines, or the profile's textures property. Every lambda yields null when the component or key is
 * missing, because getOrNull turns the empty Optional from the tag getters into null.
 */
package foo.starred.kontext.api.item.resolver.impl

import foo.starred.kontext.api.item.extension.customData
import foo.starred.kontext.api.item.resolver.base.LambdaKontextItemDataResolver
import foo.starred.kontext.core.annotations.loader.LoadableKontextModule
import kotlin.jvm.optionals.getOrNull
import net.minecraft.core.component.DataComponents
import net.minecraft.network.chat.Component

@LoadableKontextModule
object GenericKontextItemDataResolver {
    object ID : LambdaKontextItemDataResolver<String>(
        resolver = {
            it.customData()?.getString("id")?.getOrNull()
        }
    )

    object UUID : LambdaKontextItemDataResolver<String>(
        resolver = {
            it.customData()?.getString("uuid")?.getOrNull()
        }
    )

    object LORE : LambdaKontextItemDataResolver<List<Component>>(
        resolver = {
            it.get(DataComponents.LORE)?.styledLines()
        }
    )

    /**
     * Takes the value of the first "textures" property on the profile component; null when there
     * is no profile, no such property or an empty property list.
     */
    object TEXTURE : LambdaKontextItemDataResolver<String>(
        resolver = {
            it.get(DataComponents.PROFILE)?.partialProfile()?.properties()?.get("textures")?.firstOrNull()?.value()
        }
    )

    object TIMESTAMP : LambdaKontextItemDataResolver<Long>(
        resolver = {
            it.customData()?.getLong("timestamp")?.getOrNull()
        }
    )

    /**
     * upgrade_level wins; dungeon_item_level is read only when upgrade_level gives no value.
     */
    object STARS : LambdaKontextItemDataResolver<Int>(
        resolver = {
            it.customData()?.getInt("upgrade_level")?.getOrNull()
                ?: it.customData()?.getInt("dungeon_item_level")?.getOrNull()
        }
    )

    object QUALITY: LambdaKontextItemDataResolver<Int>(
        resolver = {
            it.customData()?.getInt("baseStatBoostPercentage")?.getOrNull()
        }
    )

    /**
     * Same fallback pattern: dungeon_tier first, item_tier only when dungeon_tier gives no value.
     */
    object TIER: LambdaKontextItemDataResolver<Int>(
        resolver = {
            it.customData()?.getInt("dungeon_tier")?.getOrNull()
                ?: it.customData()?.getInt("item_tier")?.getOrNull()
        }
    )
}
