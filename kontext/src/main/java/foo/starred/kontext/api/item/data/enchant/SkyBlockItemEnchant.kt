/*
 * Holds an enchantment id with its level as a value with field equality.
 */
package foo.starred.kontext.api.item.data.enchant

data class SkyBlockItemEnchant(val id: String, val level: Int)
