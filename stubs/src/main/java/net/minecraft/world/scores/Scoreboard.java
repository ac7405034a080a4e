// Stand-in for the game's Scoreboard (not the real class): only the members this project calls.
package net.minecraft.world.scores;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Objectives, their scores, the objective in each display slot and the teams; a run fills them. */
public class Scoreboard {
    private final Map<DisplaySlot, Objective> displayed = new EnumMap<>(DisplaySlot.class);
    private final Map<Objective, List<PlayerScoreEntry>> scores = new HashMap<>();
    private final Map<String, PlayerTeam> teams = new HashMap<>();

    public void setDisplayObjective(DisplaySlot slot, Objective objective) { displayed.put(slot, objective); }
    public Objective getDisplayObjective(DisplaySlot slot) { return displayed.get(slot); }

    public void setScore(Objective objective, String owner, int value) {
        List<PlayerScoreEntry> entries = scores.computeIfAbsent(objective, o -> new ArrayList<>());
        entries.removeIf(e -> e.owner().equals(owner));
        entries.add(new PlayerScoreEntry(owner, value, false));
    }

    public Collection<PlayerScoreEntry> listPlayerScores(Objective objective) {
        return List.copyOf(scores.getOrDefault(objective, List.of()));
    }

    public void addPlayerToTeam(String owner, PlayerTeam team) { teams.put(owner, team); }
    public PlayerTeam getPlayersTeam(String owner) { return teams.get(owner); }
}
