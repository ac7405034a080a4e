// Stand-in for the game's PlayerInfo (not the real class): only the members this project calls.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;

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

    private net.minecraft.world.level.GameType gameMode = net.minecraft.world.level.GameType.SURVIVAL;
    private net.minecraft.world.scores.PlayerTeam team;

    public net.minecraft.world.level.GameType getGameMode() { return gameMode; }
    public void setGameMode(net.minecraft.world.level.GameType gameMode) { this.gameMode = gameMode; }
    public net.minecraft.world.scores.PlayerTeam getTeam() { return team; }
    public void setTeam(net.minecraft.world.scores.PlayerTeam team) { this.team = team; }
}
