// Stand-in for the game's FormattedCharSequence (not the real class): only the members this project calls.
package net.minecraft.util;

/** Styled code points in display order, handed one by one to a sink. */
@FunctionalInterface
public interface FormattedCharSequence {
    /** True when the sink took every code point, false when it stopped early. */
    boolean accept(FormattedCharSink sink);
}
