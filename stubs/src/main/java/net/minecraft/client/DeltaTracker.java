// Stand-in for the game's DeltaTracker (not the real class): only the members this project calls.
package net.minecraft.client;

/** The fraction of a tick passed since the last tick; a run sets it. */
public class DeltaTracker {
    public float partialTick;

    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return partialTick;
    }
}
