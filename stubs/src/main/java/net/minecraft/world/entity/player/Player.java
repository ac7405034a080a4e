// Stand-in for the game's Player (not the real class): only the members this project calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;

import java.util.ArrayList;
import java.util.List;

/** A player: its profile, inventory and open container; sounds it plays are recorded. */
public class Player extends Avatar {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    public AbstractContainerMenu containerMenu = inventoryMenu;
    /** The sounds played at the player, so a run can show them. */
    public final List<SoundEvent> played = new ArrayList<>();

    public Player(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
        setName(Component.literal(gameProfile.name()));
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        played.add(sound);
    }
}
