// Stand-in for the game's Minecraft (not the real class): only the members this project calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;

/** The client singleton; level and player stay null until a run sets them. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final GameRenderer gameRenderer = new GameRenderer();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final DeltaTracker deltaTracker = new DeltaTracker();
    public final Font font = new Font();
    public final net.minecraft.client.gui.Gui gui = new net.minecraft.client.gui.Gui();
    public ClientLevel level;
    public LocalPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
