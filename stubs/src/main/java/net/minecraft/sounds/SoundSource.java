// Stand-in for the game's SoundSource (not the real class): only the members this project calls.
package net.minecraft.sounds;

/** The volume slider a sound belongs to. */
public enum SoundSource {
    MASTER
}
