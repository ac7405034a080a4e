/*
 * Runs the donator text replacer on each edit box's formatted line and keeps one cached result per
 * edit box. The cache is reused only while the text, scroll position and replacer version all
 * match the last call. Any difference recomputes the result and overwrites the cache.
 */
package foo.starred.kontext.mixin.mixins;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import foo.starred.kontext.core.misc.DonatorTextReplacer;

import java.util.Objects;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(EditBox.class)
public class EditBoxMixin {

    @Unique private FormattedCharSequence kontext$cached;
    @Unique private String kontext$last;
    /**
     * Start values of -1, together with the null cache check, make the first call compute a fresh
     * result.
     */
    @Unique private int kontext$position = -1;
    @Unique private int kontext$version = -1;

    @ModifyReturnValue(method = "applyFormat", at = @At("RETURN"))
    private FormattedCharSequence kontext$applyFormat(FormattedCharSequence original, @Local(argsOnly = true) String text, @Local(argsOnly = true) int displayPos) {
        if (!DonatorTextReplacer.enabled.getValue()) return original;

        int version = DonatorTextReplacer.INSTANCE.getVersion();

        // The null check covers a first call whose position and version happen to equal the
        // initial values.
        if (displayPos == kontext$position && kontext$version == version && Objects.equals(text, kontext$last) && kontext$cached != null) {
            return kontext$cached;
        }

        kontext$last = text;
        kontext$position = displayPos;
        kontext$version = version;

        FormattedCharSequence replaced = DonatorTextReplacer.INSTANCE.fn(original);
        // An unchanged result is cached as well, so the same input does not rerun the replacer.
        if (replaced == original) {
            kontext$cached = original;
            return original;
        }

        kontext$cached = replaced;
        return replaced;
    }

}
