// Stand-in for the game's SimpleSoundInstance (not the real class): only the members this project calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

import java.util.Random;

/** A sound played once at a place. */
public record SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, Random random,
                                  double x, double y, double z) implements SoundInstance {
}
