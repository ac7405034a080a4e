// Stand-in for the game's DisplaySlot (not the real class): only the members this project calls.
package net.minecraft.world.scores;

public enum DisplaySlot {
    LIST, SIDEBAR, BELOW_NAME
}
