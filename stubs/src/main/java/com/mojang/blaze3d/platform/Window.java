// Stand-in for the game's Window (not the real class): only the members this project calls.
package com.mojang.blaze3d.platform;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The game window: its GUI scale and the keys a run holds down. */
public class Window {
    public final Set<Integer> down = ConcurrentHashMap.newKeySet();
    public double guiScale = 2;

    /** No native window exists; 0 is the handle. */
    public long handle() {
        return 0;
    }
}
