// Stand-in for the game's Component (not the real class): only the members this project calls.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.util.FormattedCharSequence;

/** A text node: its own literal text and style, then its siblings, which inherit that style. */
public interface Component extends FormattedText {

    Style getStyle();

    List<Component> getSiblings();

    /** A new node with the same text and style and a new list holding the same siblings. */
    MutableComponent copy();

    /** The tree's code points in order, each with its merged style. */
    FormattedCharSequence getVisualOrderText();

    /** The plain text of the whole tree. */
    default String getString() {
        StringBuilder builder = new StringBuilder();
        visit((style, text) -> {
            builder.append(text);
            return java.util.Optional.empty();
        }, Style.EMPTY);
        return builder.toString();
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }
}
