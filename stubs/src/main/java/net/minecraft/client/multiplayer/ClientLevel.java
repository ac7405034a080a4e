// Stand-in for the game's ClientLevel (not the real class): only the members this project calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.scores.Scoreboard;

public class ClientLevel {
    private final Scoreboard scoreboard = new Scoreboard();
    public Scoreboard getScoreboard() { return scoreboard; }
    private long gameTime;

    public long getGameTime() { return gameTime; }

    public void setGameTime(long gameTime) { this.gameTime = gameTime; }
}
