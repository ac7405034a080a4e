// Stand-in for the game's PlayerInfo (not the real class): only the members this project calls.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.PlayerTeam;

public class PlayerInfo {
    private final GameProfile profile;
    private Component tabListDisplayName;
    private int tabListOrder;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }

    public Component getTabListDisplayName() {
        return tabListDisplayName;
    }

    public void setTabListDisplayName(Component name) {
        tabListDisplayName = name;
    }

    public int getTabListOrder() {
        return tabListOrder;
    }

    private GameType gameMode = GameType.SURVIVAL;
    private PlayerTeam team;

    public GameType getGameMode() { return gameMode; }
    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }
    /**
     * The stored team is returned, whereas the game looks the player's name up in the level's
     * scoreboard.
     */
    public PlayerTeam getTeam() { return team; }
    public void setTeam(PlayerTeam team) { this.team = team; }
}
