// Stand-in for the game's Inventory (not the real class): only the members this project calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A player's 36 main slots (hotbar first) and the selected hotbar slot. */
public class Inventory {
    private final List<ItemStack> nonEquipmentItems = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    private int selectedSlot;

    public List<ItemStack> getNonEquipmentItems() { return nonEquipmentItems; }
    public int getSelectedSlot() { return selectedSlot; }
    public void setSelectedSlot(int slot) { selectedSlot = slot; }
}
