// Stand-in for the game's Font (not the real class): only the members this project calls.
package net.minecraft.client.gui;

import java.util.Optional;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/**
 * Measures text with a fixed width per code point: a space is 4 pixels, anything else 6, and bold
 * adds 1.
 */
public class Font {

    public final int lineHeight = 9;

    public enum DisplayMode {
        SEE_THROUGH,
        POLYGON_OFFSET
    }

    private static int width(int codePoint, Style style) {
        return (codePoint == ' ' ? 4 : 6) + (style.isBold() ? 1 : 0);
    }

    public int width(String text) {
        return text.codePoints().map(cp -> width(cp, Style.EMPTY)).sum();
    }

    public int width(FormattedText text) {
        int[] sum = {0};
        text.visit((style, string) -> {
            string.codePoints().forEach(cp -> sum[0] += width(cp, style));
            return Optional.empty();
        }, Style.EMPTY);
        return sum[0];
    }

    public int width(FormattedCharSequence text) {
        int[] sum = {0};
        text.accept((position, style, cp) -> {
            sum[0] += width(cp, style);
            return true;
        });
        return sum[0];
    }
}
