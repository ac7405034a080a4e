// Stand-in for the game's StringSplitter (not the real class): only the members this project calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/** Measures text with the font's widths; kontext's StringSplitterMixin hooks it. */
public class StringSplitter {
    private final Font font;

    public StringSplitter(Font font) {
        this.font = font;
    }

    public float stringWidth(FormattedText text) {
        return font.width(text);
    }

    public float stringWidth(FormattedCharSequence sequence) {
        return font.width(sequence);
    }
}
