// Stand-in for the game's KeyboardHandler (not the real class): only the members this project calls.
package net.minecraft.client;

/** Holds the clipboard text in memory. */
public class KeyboardHandler {
    private String clipboard = "";

    public String getClipboard() { return clipboard; }
    public void setClipboard(String clipboard) { this.clipboard = clipboard; }
}
