// Stand-in for the game's EditBox (not the real class): only the members this project calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** A text field; kontext's EditBoxMixin hooks how a visible line is styled. */
public class EditBox {
    private String value = "";
    private int displayPos;

    public void setValue(String value) { this.value = value; }

    /** The visible part of the value, as the font draws it. */
    public FormattedCharSequence visibleText() {
        return applyFormat(value.substring(Math.min(displayPos, value.length())), displayPos);
    }

    private FormattedCharSequence applyFormat(String text, int displayPos) {
        return Component.literal(text).getVisualOrderText();
    }
}
