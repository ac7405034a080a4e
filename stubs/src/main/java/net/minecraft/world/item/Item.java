// Stand-in for the game's Item (not the real class): only the members this project calls.
package net.minecraft.world.item;

/** A kind of item. */
public record Item(String name) {
}
