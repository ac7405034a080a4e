// Stand-in for the game's TextColor (not the real class): only the members this project calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** A text colour: 24-bit RGB, any alpha bits of the given value dropped. */
public final class TextColor {

    private final int value;

    private TextColor(int value) {
        this.value = value;
    }

    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb & 0xFFFFFF);
    }

    /** Null for a format that is no colour (bold, reset, ...). */
    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        Integer color = formatting.getColor();
        return color == null ? null : fromRgb(color);
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor other && other.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.format("#%06X", value);
    }
}
