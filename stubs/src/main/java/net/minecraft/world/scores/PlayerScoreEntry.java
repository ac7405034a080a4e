// Stand-in for the game's PlayerScoreEntry (not the real class): only the members this project calls.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

/** One line of an objective: its owner, the name shown and the score. */
public record PlayerScoreEntry(String owner, int value, boolean isHidden) {
    public Component ownerName() {
        return Component.literal(owner);
    }
}
