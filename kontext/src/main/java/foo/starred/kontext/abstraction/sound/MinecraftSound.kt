/*
 * Plays sounds on the client through two paths. One plays at the local player and is skipped while
 * no player exists. The other builds a positioned SimpleSoundInstance in the MASTER category and
 * hands it to the client's sound manager. tryCreate turns an identifier string into a SoundEvent,
 * or null when parsing fails.
 */
package foo.starred.kontext.abstraction.sound

import foo.starred.kontext.abstraction.client.impl.MinecraftClient
import net.minecraft.client.resources.sounds.SimpleSoundInstance
import net.minecraft.client.resources.sounds.SoundInstance
import net.minecraft.client.sounds.SoundManager
import net.minecraft.resources.Identifier
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundSource

/**
 * A utility class for playing sounds in Minecraft.
 */
object MinecraftSound {
    /**
     * Returns the client's [SoundManager].
     */
    fun getInstance(): SoundManager {
        return MinecraftClient.getInstance().soundManager
    }

    /**
     * Plays the given [sound] for the player.
     *
     * @param sound the sound to play
     * @param volume the volume of the sound (defaults to `1.0f`)
     * @param pitch the pitch of the sound (defaults to `1.0f`)
     */
    fun play(sound: SoundEvent, volume: Float = 1.0f, pitch: Float = 1.0f) {
        // Because of the safe call, nothing plays and no error is raised when there is no local
        // player, for example outside a world.
        MinecraftClient.getInstance().player?.playSound(sound, volume, pitch)
    }

    /**
     * Plays the given [sound] at the coordinates ([x], [y], [z]).
     *
     * @param sound the sound to play
     * @param volume the volume of the sound (defaults to `1.0f`)
     * @param pitch the pitch of the sound (defaults to `1.0f`)
     */
    fun play(sound: SoundEvent, x: Double, y: Double, z: Double, volume: Float = 1.0f, pitch: Float = 1.0f) {
        // The instance uses a fresh unseeded random source, and the caller's coordinates become
        // the sound's world position.
        getInstance().play(
            SimpleSoundInstance(
                sound,
                SoundSource.MASTER,
                volume,
                pitch,
                SoundInstance.createUnseededRandom(),
                x,
                y,
                z
            )
        )
    }

    /**
     * Builds a new variable-range event from the parsed identifier rather than looking up a
     * registered sound. A string that Identifier.tryParse rejects returns null early through the
     * elvis.
     */
    fun tryCreate(identifier: String): SoundEvent? {
        return SoundEvent.createVariableRangeEvent(Identifier.tryParse(identifier) ?: return null)
    }
}
