// Stand-in for the game's Objective (not the real class): only the members this project calls.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

/** A scored value with the title it is shown under. */
public record Objective(String name, Component displayName) {
    public Component getDisplayName() { return displayName; }
}
