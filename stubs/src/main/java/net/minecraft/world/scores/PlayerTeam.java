// Stand-in for the game's PlayerTeam (not the real class): only the members this project calls.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** A team; its prefix and suffix go around each member's name. */
public class PlayerTeam {
    private final String name;
    private Component prefix = Component.empty();
    private Component suffix = Component.empty();

    public PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public void setPlayerPrefix(Component prefix) { this.prefix = prefix; }
    public void setPlayerSuffix(Component suffix) { this.suffix = suffix; }

    public static MutableComponent formatNameForTeam(PlayerTeam team, Component name) {
        if (team == null) return name.copy();
        return Component.empty().append(team.prefix).append(name).append(team.suffix);
    }
}
