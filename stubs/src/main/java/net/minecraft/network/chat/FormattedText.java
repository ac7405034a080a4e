// Stand-in for the game's FormattedText (not the real class): only the members this project calls.
package net.minecraft.network.chat;

import java.util.Optional;

/** Text made of styled pieces; visit walks them in order and stops at the first non-empty result. */
public interface FormattedText {

    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

    @FunctionalInterface
    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String text);
    }
}
