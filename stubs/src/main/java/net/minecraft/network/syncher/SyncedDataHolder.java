// Stand-in for the game's SyncedDataHolder (not the real class): only the members this project calls.
package net.minecraft.network.syncher;

/** What owns a SynchedEntityData. */
public interface SyncedDataHolder {
}
