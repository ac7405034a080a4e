// Stand-in for the game's SoundManager (not the real class): only the members this project calls.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Plays nothing; records what it was asked to play so a run can show it. */
public class SoundManager {
    public final List<SoundInstance> played = new CopyOnWriteArrayList<>();

    public void play(SoundInstance sound) {
        played.add(sound);
    }
}
