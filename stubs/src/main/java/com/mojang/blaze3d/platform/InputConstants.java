// Stand-in for the game's InputConstants (not the real class): only the members this project calls.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

import java.util.HashMap;
import java.util.Map;

/** Keys and mouse buttons by type and code; whether a key is down is asked of the window. */
public final class InputConstants {
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    private InputConstants() {
    }

    public static boolean isKeyDown(Window window, int key) {
        return window.down.contains(key);
    }

    public enum Type {
        KEYSYM, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() { return type; }
        public int getValue() { return value; }

        public Component getDisplayName() {
            return Component.literal(value < 0 ? "None" : type == Type.KEYSYM && value < 128 ? String.valueOf((char) value) : "Key " + value);
        }
    }
}
