/*
 * Decides an item's rarity in three stages. The tier in the petInfo JSON comes first. Next the
 * lore is scanned for a rarity display. The tooltip style component is used only when no lore line
 * matched.
 */
package foo.starred.kontext.api.item.resolver.impl

import com.google.gson.JsonParser
import foo.starred.kontext.api.format.extension.string.stripped
import foo.starred.kontext.api.item.data.rarity.SkyBlockItemRarity
import foo.starred.kontext.api.item.extension.customData
import foo.starred.kontext.api.item.resolver.base.IKontextItemDataResolver
import foo.starred.kontext.core.annotations.loader.LoadableKontextModule
import kotlin.jvm.optionals.getOrNull
import net.minecraft.core.component.DataComponents
import net.minecraft.world.item.ItemStack

@LoadableKontextModule
object SkyBlockRarityKontextItemDataResolver : IKontextItemDataResolver<SkyBlockItemRarity>() {
    override fun resolve(stack: ItemStack): SkyBlockItemRarity? {
        var rarity: SkyBlockItemRarity? = null

        stack.customData()?.getString("petInfo")?.getOrNull()?.let {
            // A petInfo string returns its tier at once and skips the lore scan entirely.
            val tier = JsonParser.parseString(it).asJsonObject.get("tier").asString
            return SkyBlockItemRarity.get(tier)
        }

        // No lore means null here, so the tooltip style fallback below is never reached.
        val lore = GenericKontextItemDataResolver.LORE.get(stack) ?: return null
        // Scanning from the last line, the first matching line wins.
        for (line in lore.reversed()) {
            // Drop a leading and trailing two-character token separated by whitespace
            val lineStripped = line.stripped().trim().removePrefix("SHINY").trim().let {
                var string = it
                // Example: "ab EPIC ab" loses "ab " here, then " ab" on the next line, leaving
                // "EPIC".
                if (string.length > 2 && string[1].isWhitespace()) string = string.drop(2)
                if (string.length > 2 && string[string.length - 2].isWhitespace()) string = string.dropLast(2)
                string
            }
            // Only all-uppercase lines count, so ordinary description lines are skipped.
            if (lineStripped.any { it.isLowerCase() }) continue
            // A line that starts with no rarity's display text moves on to the next line.
            rarity = SkyBlockItemRarity.entries.firstOrNull { lineStripped.startsWith(it.display) } ?: continue
            break
        }

        if (rarity == null) {
            stack.get(DataComponents.TOOLTIP_STYLE)?.path
                ?.takeIf { it == "supreme" }
                ?.let { rarity = SkyBlockItemRarity.DIVINE }
            // Any other tooltip style's path goes to SkyBlockItemRarity.default.
            stack.get(DataComponents.TOOLTIP_STYLE)?.path?.let {
                rarity = rarity ?: SkyBlockItemRarity.default(it)
            }
        }

        return rarity
    }
}
