// Stand-in for the game's FormattedCharSink (not the real class): only the members this project calls.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** Receives one code point with its style; false stops the walk. */
@FunctionalInterface
public interface FormattedCharSink {
    boolean accept(int position, Style style, int codePoint);
}
