// Stand-in for the game's ContainerInput (not the real class): only the members this project calls.
package net.minecraft.world.inventory;

/** How a slot is clicked. */
public enum ContainerInput {
    PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL
}
