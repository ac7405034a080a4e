// Stand-in for the game's ClientLanguage (not the real class): only the members this project calls.
package net.minecraft.client.resources.language;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/** Turns text into the sequence the font draws; kontext's ClientLanguageMixin hooks it. */
public class ClientLanguage {
    public FormattedCharSequence getVisualOrder(FormattedText text) {
        return FormattedCharSequence.of(text);
    }
}
