// Stand-in for the game's SoundEvent (not the real class): only the members this project calls.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** A sound by its identifier. */
public record SoundEvent(Identifier location) {
    public static SoundEvent createVariableRangeEvent(Identifier location) {
        return new SoundEvent(location);
    }
}
