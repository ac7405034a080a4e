// Stand-in for the game's KeyMapping (not the real class): only the members this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

/** An action bound to a key; pressing the key marks every mapping bound to it as down. */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final InputConstants.Key key;
    private boolean isDown;

    public KeyMapping(InputConstants.Type type, int code) {
        this.key = type.getOrCreate(code);
        ALL.add(this);
    }

    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) mapping.isDown = down;
        }
    }

    public boolean isDown() { return isDown; }
}
