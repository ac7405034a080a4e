// Stand-in for the game's MultiPlayerGameMode (not the real class): only the members this project calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Sends the player's actions; slot clicks are recorded so a run can show them. */
public class MultiPlayerGameMode {
    public final List<String> clicks = new CopyOnWriteArrayList<>();

    public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, Player player) {
        clicks.add(containerId + ":" + slot + ":" + button + ":" + input);
    }
}
