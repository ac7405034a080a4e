// Stand-in for the game's ResolvableProfile (not the real class): only the members this project calls.
package net.minecraft.world.item.component;

import com.mojang.authlib.GameProfile;

/** The profile a player head shows. */
public record ResolvableProfile(GameProfile partialProfile) {
    public static ResolvableProfile createResolved(GameProfile profile) {
        return new ResolvableProfile(profile);
    }
}
