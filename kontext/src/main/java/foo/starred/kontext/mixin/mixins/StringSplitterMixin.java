/*
 * Makes measured text width follow the replaced text that ClientLanguageMixin produces. For each
 * width request it rebuilds the same string and style hash and looks up the replacer's entry slot.
 * If that slot holds a current replacement for exactly this text, it returns the width of the
 * replaced sequence instead of the vanilla width. Widths are memoized in a static 4096-slot array,
 * each long packing a check tag together with the float bits.
 */
package foo.starred.kontext.mixin.mixins;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import foo.starred.kontext.api.text.replacer.AbstractTextReplacer;
import foo.starred.kontext.core.misc.DonatorTextReplacer;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = StringSplitter.class, priority = 2000)
public abstract class StringSplitterMixin {

    /**
     * Style hash left by the last kontext$extract call, so it is read immediately afterwards.
     */
    @Unique private static int kontext$styleHash;
    /**
     * Each long holds a 32-bit tag in the high half and the width's float bits in the low half.
     */
    @Unique private static final long[] kontext$widths = new long[4096];
    @Unique private static final StringBuilder kontext$sb = new StringBuilder();

    @Shadow public abstract float stringWidth(FormattedCharSequence sequence);

    @ModifyReturnValue(method = "stringWidth(Lnet/minecraft/network/chat/FormattedText;)F", at = @At("RETURN"))
    private float kontext$stringWidth(float original, FormattedText text) {
        if (text == null) return original;

        if (!DonatorTextReplacer.enabled.getValue()) return original;

        String string = kontext$extract(text);
        int styleHash = kontext$styleHash;

        int hash = string.hashCode() ^ styleHash;
        int slot = hash & 0xFFF;

        int currentVersion = DonatorTextReplacer.INSTANCE.getVersion();
        AbstractTextReplacer.Companion.Entry e = DonatorTextReplacer.INSTANCE.getEntries()[slot];
        // With no current replacement for this exact text, the vanilla width stands.
        if (e.version != currentVersion || e.style != styleHash || !string.equals(e.string)) {
            return original;
        }

        // The tag mixes the version, string hash and style hash, so a width cached for a different
        // text in the same slot is not returned.
        int tag = currentVersion ^ string.hashCode() ^ styleHash;
        long packed = kontext$widths[slot];
        // A zero long is the array's initial value and is treated as empty.
        if ((int)(packed >>> 32) == tag && packed != 0) {
            return Float.intBitsToFloat((int) packed);
        }

        // Measures the replaced sequence through the shadowed overload, not the original text.
        float width = stringWidth(e.sequence);

        // Example: tag 7 and width 12.0f are stored as 0x0000000741400000.
        kontext$widths[slot] = ((long) tag << 32) | (Float.floatToIntBits(width) & 0xFFFFFFFFL);

        return width;
    }

    /**
     * Flattening and hashing here match ClientLanguageMixin exactly. Both must stay identical, or
     * lookups here stop matching the slots that mixin fills.
     */
    @Unique
    private static String kontext$extract(FormattedText text) {
        if (text instanceof Component component) {
            kontext$styleHash = kontext$hash(component);
            return component.getString();
        } else {
            kontext$sb.setLength(0);
            kontext$styleHash = 0;
            text.visit((style, str) -> {
                kontext$sb.append(str);
                kontext$styleHash = 31 * kontext$styleHash + kontext$hash(style);
                return Optional.empty();
            }, Style.EMPTY);

            return kontext$sb.toString();
        }
    }

    @Unique
    private static int kontext$hash(Component component) {
        int hash = kontext$hash(component.getStyle());

        List<Component> siblings = component.getSiblings();
        for (Component sibling : siblings) {
            hash = 31 * hash + kontext$hash(sibling);
        }

        return hash;
    }

    @Unique
    private static int kontext$hash(Style style) {
        if (style.isEmpty()) return 0;

        int flags = 0;

        if (style.isBold()) flags |= 1;
        if (style.isItalic()) flags |= 2;
        if (style.isUnderlined()) flags |= 4;
        if (style.isStrikethrough()) flags |= 8;
        if (style.isObfuscated()) flags |= 16;

        int color = style.getColor() != null ? style.getColor().getValue() : -1;
        return flags ^ (color * 31);
    }

}
