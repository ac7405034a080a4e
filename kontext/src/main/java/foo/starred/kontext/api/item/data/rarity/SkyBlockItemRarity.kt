/*
 * Lists item rarities in declaration order, each with a chat color. A rarity can be looked up by
 * enum name, by display text or by numeric color.
 */
package foo.starred.kontext.api.item.data.rarity

import foo.starred.kontext.abstraction.chat.color.MinecraftColors
import foo.starred.kontext.api.format.impl.string.StringFormatter

enum class SkyBlockItemRarity(val color: MinecraftColors)
{
    COMMON(MinecraftColors.WHITE),
    UNCOMMON(MinecraftColors.GREEN),

    RARE(MinecraftColors.BLUE),
    EPIC(MinecraftColors.DARK_PURPLE),
    LEGENDARY(MinecraftColors.GOLD),
    MYTHIC(MinecraftColors.PINK),

    DIVINE(MinecraftColors.AQUA),
    ULTIMATE(MinecraftColors.DARK_RED),
    SPECIAL(MinecraftColors.RED),
    VERY_SPECIAL(MinecraftColors.RED),
    UNOBTAINABLE(MinecraftColors.RED);
    
    /**
     * The final uppercase means display differs from name only in what titleCased changes other
     * than letter case.
     */
    val display = StringFormatter.titleCased(this.name).uppercase()
    
    companion object
    {
        // Matches the enum name ignoring case, e.g. "very_special", and returns null when nothing
        // matches.
        fun default(string: String) = SkyBlockItemRarity.entries.firstOrNull { it.name.equals(string, true) }
        
        operator fun get(string: String) = SkyBlockItemRarity.entries.firstOrNull { it.display.equals(string, true) }
        // SPECIAL, VERY_SPECIAL and UNOBTAINABLE share RED, so the first match in declaration
        // order means a red value always resolves to SPECIAL.
        operator fun get(color: Int) = SkyBlockItemRarity.entries.firstOrNull { it.color.color == color }
    }
}
