// Stand-in for the game's MouseHandler (not the real class): only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

/** The cursor position in window pixels; a run sets it. */
public class MouseHandler {
    public double xpos;
    public double ypos;

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }
    public double getScaledXPos(Window window) { return xpos / window.guiScale; }
    public double getScaledYPos(Window window) { return ypos / window.guiScale; }
}
