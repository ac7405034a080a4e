// Stand-in for the game's LocalPlayer (not the real class): only the members this project calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.player.Player;

import java.util.UUID;

/** The client's own player; a run sets its position and whether it looks through a spyglass. */
public class LocalPlayer extends Player {
    private boolean scoping;

    public LocalPlayer(GameProfile profile) {
        super(profile);
    }

    public LocalPlayer() {
        this(new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"));
    }

    public boolean isScoping() { return scoping; }
    public void setScoping(boolean scoping) { this.scoping = scoping; }
}
