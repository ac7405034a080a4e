// Stand-in for the game's in-game HUD (not the real class): only the members this project calls.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.PlayerTabOverlay;

/** The HUD parts the mods read: the chat box, the tab list overlay and whether the HUD is hidden (F1). */
public class Hud {
    public final ChatComponent chat = new ChatComponent();
    public final PlayerTabOverlay tabList = new PlayerTabOverlay();
    public boolean isHidden;
}
