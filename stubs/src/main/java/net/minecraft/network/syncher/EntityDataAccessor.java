// Stand-in for the game's EntityDataAccessor (not the real class): only the members this project calls.
package net.minecraft.network.syncher;

/** Names one synced value of an entity by its id. */
public record EntityDataAccessor<T>(int id) {
}
