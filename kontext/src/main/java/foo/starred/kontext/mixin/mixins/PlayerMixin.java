/*
 * Caches per-player donator results behind PlayerDuck for AvatarRendererMixin. The emblem flag,
 * the emblem tag and the size flag are each computed on first request and then kept for the
 * object's lifetime. The two emblem values come from the player's profile name, and the size flag
 * from the player itself. The three size factors are plain values set through kontext$size(x, y,
 * z) and default to 1.
 */
package foo.starred.kontext.mixin.mixins;

import foo.starred.kontext.core.duck.PlayerDuck;
import foo.starred.kontext.core.misc.DonatorEmblem;
import foo.starred.kontext.core.misc.DonatorSize;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;
import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Player.class)
public class PlayerMixin implements PlayerDuck {

    /**
     * -1 means not computed yet; otherwise the field holds 1 or 0 for the DonatorEmblem check
     * result.
     */
    @Unique int kontext$name$emblem$int = -1;
    @Unique Component kontext$name$emblem$tag = null;
    /**
     * Same -1, 1 or 0 scheme for the DonatorSize check.
     */
    @Unique int kontext$size = -1;
    @Unique float kontext$size$x = 1;
    @Unique float kontext$size$y = 1;
    @Unique float kontext$size$z = 1;

    @Override
    public int kontext$name$emblem$int() {
        if (kontext$name$emblem$int == -1) {
            kontext$name$emblem$int = DonatorEmblem.INSTANCE.fn(kontext$self().getGameProfile().name()) ? 1 : 0;
        }

        return kontext$name$emblem$int;
    }

    @Override
    public @NotNull Component kontext$name$emblem$tag(@NonNull Component tag) {
        // Built from the tag passed on the first call only. Later calls return the cached tag and
        // ignore their argument.
        if (kontext$name$emblem$tag == null) {
            kontext$name$emblem$tag = DonatorEmblem.INSTANCE.fn(kontext$self().getGameProfile().name(), tag);
        }

        return kontext$name$emblem$tag;
    }

    @Override
    public int kontext$size() {
        if (kontext$size == -1) {
            kontext$size = DonatorSize.fn(kontext$self()) ? 1 : 0;
        }

        return kontext$size;
    }

    @Override
    public float kontext$size$x() {
        return kontext$size$x;
    }

    @Override
    public float kontext$size$y() {
        return kontext$size$y;
    }

    @Override
    public float kontext$size$z() {
        return kontext$size$z;
    }

    @Override
    public void kontext$size(float x, float y, float z) {
        kontext$size$x = x;
        kontext$size$y = y;
        kontext$size$z = z;
    }

    @Unique
    private Player kontext$self() {
        return (Player) (Object) this;
    }

}
