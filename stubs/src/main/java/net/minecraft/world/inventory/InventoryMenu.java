// Stand-in for the game's InventoryMenu (not the real class): only the members this project calls.
package net.minecraft.world.inventory;

/** The player's own inventory, window id 0. */
public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu() {
        super(0);
    }
}
