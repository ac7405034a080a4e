// Stand-in for the game's Gui (not the real class): only the members this project calls.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Holds the open screen. Setting one initialises it at the GUI size and fires ScreenEvents.AFTER_INIT. */
public class Gui {
    /** GUI-scaled window size that screens are opened at; a run may change it. */
    public int guiWidth = 960;
    public int guiHeight = 540;
    private Screen screen;
    public final Hud hud = new Hud();

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen == null) return;
        screen.init(guiWidth, guiHeight);
        ScreenEvents.AFTER_INIT.invoker().afterInit(Minecraft.getInstance(), screen, guiWidth, guiHeight);
    }
}
