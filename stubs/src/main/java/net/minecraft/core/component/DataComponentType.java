// Stand-in for the game's DataComponentType (not the real class): only the members this project calls.
package net.minecraft.core.component;

/** Names one kind of data that an item stack can carry. */
public record DataComponentType<T>(String name) {
}
