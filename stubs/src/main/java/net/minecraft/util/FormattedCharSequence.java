// Stand-in for the game's FormattedCharSequence (not the real class): only the members this project calls.
package net.minecraft.util;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import java.util.Optional;

/** Styled code points in display order, handed one by one to a sink. */
@FunctionalInterface
public interface FormattedCharSequence {
    /** True when the sink took every code point, false when it stopped early. */
    boolean accept(FormattedCharSink sink);

    /** The text's code points in order, each with its merged style; walks the text at each accept. */
    static FormattedCharSequence of(FormattedText text) {
        return sink -> {
            int[] position = {0};
            return text.<Boolean>visit((style, string) -> {
                for (int cp : string.codePoints().toArray()) {
                    if (!sink.accept(position[0]++, style, cp)) return Optional.of(Boolean.FALSE);
                }
                return Optional.empty();
            }, Style.EMPTY).isEmpty();
        };
    }
}
