/*
 * Replaces the visual-order text that the client language builds with the donator text replacer's
 * output, while avoiding repeat work. Each call flattens the input to a plain string plus a style
 * hash. It then checks, in order, a set of keys already known to need no change, and the
 * replacer's shared entry table indexed by the low 12 bits of a hash. Only if both miss does it
 * run the replacer and store the result in that table slot. All of this state is static, and the
 * negative set is reset whenever the replacer version changes.
 */
package foo.starred.kontext.mixin.mixins;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import foo.starred.kontext.api.text.replacer.AbstractTextReplacer;
import foo.starred.kontext.core.misc.DonatorTextReplacer;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.resources.language.ClientLanguage;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = ClientLanguage.class, priority = 2000)
public abstract class ClientLanguageMixin {

    /**
     * Second result of kontext$extract: the style hash of the text just extracted, so it must be
     * read straight after each extract call.
     */
    @Unique private static int kontext$styleHash;
    /**
     * The replacer version that kontext$unmodified was built for. It starts at -1 before any call.
     */
    @Unique private static int kontext$last = -1;
    /**
     * Packed string-hash/style-hash keys of texts already found to need no replacement.
     */
    @Unique private static final LongOpenHashSet kontext$unmodified = new LongOpenHashSet(1024);
    /**
     * Reused buffer for flattening non-Component text, shared by every call.
     */
    @Unique private static final StringBuilder kontext$sb = new StringBuilder();

    @ModifyReturnValue(method = "getVisualOrder(Lnet/minecraft/network/chat/FormattedText;)Lnet/minecraft/util/FormattedCharSequence;", at = @At("RETURN"))
    private FormattedCharSequence kontext$getVisualOrder(FormattedCharSequence original, FormattedText logicalOrderText) {
        if (original == null) return null;
        if (logicalOrderText == null) return null;

        if (!DonatorTextReplacer.enabled.getValue()) {
            return original;
        }

        int version = DonatorTextReplacer.INSTANCE.getVersion();
        // A new replacer version can change which texts match, so the negative set is dropped.
        if (kontext$last != version) {
            kontext$unmodified.clear();
            kontext$last = version;
        }

        String string = kontext$extract(logicalOrderText);
        int styleHash = kontext$styleHash;

        // Packs the string hash into the high 32 bits and the style hash into the low 32 bits. The
        // mask stops a negative style hash from sign-extending over the high half. Example: string
        // hash 5 and style hash -1 give 0x00000005FFFFFFFF.
        long key = ((long) string.hashCode() << 32) | (styleHash & 0xFFFFFFFFL);

        if (kontext$unmodified.contains(key)) return original;

        int hash = string.hashCode() ^ styleHash;
        // The low 12 bits choose the entry slot, from 0 to 4095. Different texts can land in the
        // same slot and overwrite each other.
        int slot = hash & 0xFFF;

        AbstractTextReplacer.Companion.Entry e = DonatorTextReplacer.INSTANCE.getEntries()[slot];
        // A hit needs the same version, the same style hash and the exact string, so another text
        // sharing the slot falls through to a fresh replacement.
        if (e.version == version && e.style == styleHash && string.equals(e.string)) {
            return e.sequence;
        }

        // Texts that need no change are remembered in the negative set and keep the vanilla
        // sequence.
        if (kontext$needsNoReplacement(logicalOrderText, string)) {
            // The set is emptied all at once when it reaches 4096 entries, rather than evicting
            // single keys.
            if (kontext$unmodified.size() >= 4096) kontext$unmodified.clear();
            kontext$unmodified.add(key);
            return original;
        }

        // Applied to the vanilla result and then stored in the slot, where StringSplitterMixin's
        // width lookup also reads it.
        FormattedCharSequence sequence = DonatorTextReplacer.INSTANCE.fn(original);

        e.version = version;
        e.string = string;
        e.style = styleHash;
        e.sequence = sequence;

        return sequence;
    }

    /**
     * Returns true when the text needs no replacement: either no replacer key occurs in the
     * string, or, for a Component, the replacer returns the very same instance. Non-Component text
     * that contains a key returns false, so it always goes through replacement.
     */
    @Unique
    private static boolean kontext$needsNoReplacement(FormattedText text, String content) {
        boolean matched = false;

        for (String key : DonatorTextReplacer.INSTANCE.getMap0().keySet()) {
            if (content.contains(key)) {matched = true; break;}
        }

        if (!matched) return true;
        if (!(text instanceof Component component)) return false;
        return DonatorTextReplacer.INSTANCE.fn(component) == component;
    }

    @Unique
    private static String kontext$extract(FormattedText text) {
        if (text instanceof Component component) {
            kontext$styleHash = kontext$hash(component);
            return component.getString();
        } else {
            kontext$sb.setLength(0);
            kontext$styleHash = 0;
            // The visitor returns empty each time, so every segment is visited. Each segment's
            // style is folded into the hash in order as 31 * h + styleHash.
            text.visit((style, str) -> {
                kontext$sb.append(str);
                kontext$styleHash = 31 * kontext$styleHash + kontext$hash(style);
                return Optional.empty();
            }, Style.EMPTY);

            return kontext$sb.toString();
        }
    }

    /**
     * Hashes a component tree: its own style first, then each sibling's hash folded in with 31 *
     * h, so sibling order changes the result.
     */
    @Unique
    private static int kontext$hash(Component component) {
        int hash = kontext$hash(component.getStyle());

        List<Component> siblings = component.getSiblings();
        for (Component sibling : siblings) {
            hash = 31 * hash + kontext$hash(sibling);
        }

        return hash;
    }

    /**
     * Packs the five format flags into bits 0 to 4 and mixes in the color, with a missing color
     * counted as -1. An empty style gives 0. Example: bold and italic with no color gives 3 ^ -31
     * = -30.
     */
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
