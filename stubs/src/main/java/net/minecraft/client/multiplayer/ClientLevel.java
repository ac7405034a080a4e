// Stand-in for the game's ClientLevel (not the real class): only the members this project calls.
package net.minecraft.client.multiplayer;

public class ClientLevel {
    private final net.minecraft.world.scores.Scoreboard scoreboard = new net.minecraft.world.scores.Scoreboard();
    public net.minecraft.world.scores.Scoreboard getScoreboard() { return scoreboard; }
    private long gameTime;

    public long getGameTime() { return gameTime; }

    public void setGameTime(long gameTime) { this.gameTime = gameTime; }
}
