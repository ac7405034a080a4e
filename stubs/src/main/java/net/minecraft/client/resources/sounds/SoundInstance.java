// Stand-in for the game's SoundInstance (not the real class): only the members this project calls.
package net.minecraft.client.resources.sounds;

import java.util.Random;

/** One playing of a sound. */
public interface SoundInstance {
    static Random createUnseededRandom() {
        return new Random();
    }
}
