// Stand-in for the game's AbstractContainerMenu (not the real class): only the members this project calls.
package net.minecraft.world.inventory;

/** An open container, by its window id. */
public class AbstractContainerMenu {
    public final int containerId;

    public AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }
}
