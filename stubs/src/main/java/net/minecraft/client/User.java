// Stand-in for the game's User (not the real class): only the members this project calls.
package net.minecraft.client;

import java.util.UUID;

/** The signed-in account. */
public record User(String name, UUID profileId, String accessToken) {
}
