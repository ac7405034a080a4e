/*
 * Wraps the local player's inventory and inventory menu. Getters return null, or -1 for the
 * selected slot, when there is no player, and setSelected then does nothing.
 */
package foo.starred.kontext.abstraction.inventory

import foo.starred.kontext.abstraction.client.impl.MinecraftClient
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.InventoryMenu
import net.minecraft.world.item.ItemStack

object MinecraftInventory {
	fun getInstance(): Inventory? = MinecraftClient.getInstance().player?.inventory
	fun getMenuInstance(): InventoryMenu? = MinecraftClient.getInstance().player?.inventoryMenu

	fun getItems(): List<ItemStack>? = getInstance()?.nonEquipmentItems
	/**
	 * The first nine non-equipment stacks are treated as the hotbar.
	 */
	fun getHotbar(): List<ItemStack>? = getItems()?.take(9)
	fun getSelected(): Int = getInstance()?.selectedSlot ?: -1

	fun setSelected(value: Int) {
		getInstance()?.selectedSlot = value
	}
}
