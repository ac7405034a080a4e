/*
 * Attaches a lazily created, id-indexed Object array to each item stack through ItemStackDuck,
 * using the same growth rules as EntityMixin. The array follows the stack's lifetime. copy() gives
 * the new stack its own clone of the array. Any component change through set*, remove or
 * applyComponents* drops the array entirely, so anything stored is discarded once components
 * change.
 */
package foo.starred.kontext.mixin.mixins;

import foo.starred.kontext.api.item.duck.ItemStackDuck;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public class ItemStackMixin implements ItemStackDuck {

    @Unique private Object[] kontext$data = null;

    @Override
    public Object kontext$data(int id) {
        Object[] data = kontext$data;
        if (data == null) return null;
        // Out-of-range ids read as null, while negative ids throw.
        if (id >= data.length) return null;
        return data[id];
    }

    @Override
    public void kontext$data(int id, Object value) {
        Object[] data = kontext$data;
        if (data == null) {
            // Example: a first write at id 3 allocates 8 slots.
            data = new Object[Math.max(id + 1, 8)];
            data[id] = value;
            kontext$data = data;
            return;
        }

        if (id >= data.length) {
            // Example: with length 8, id 9 grows the array to 16 slots.
            int newSize = Math.max(id + 1, data.length * 2);
            data = Arrays.copyOf(data, newSize);
        }
        data[id] = value;
        kontext$data = data;
    }

    @Override
    public Object @NonNull [] kontext$data() {
        return kontext$data;
    }

    @Override
    public void kontext$data(Object @NonNull [] data) {
        this.kontext$data = data;
    }

    /**
     * Runs on the source stack after vanilla copy returns, and reaches the new stack through the
     * return value. An empty stack copies to the shared EMPTY, which gets nothing.
     */
    @Inject(method = "copy", at = @At("RETURN"))
    private void kontext$copy(CallbackInfoReturnable<ItemStack> cir) {
        Object[] data = this.kontext$data;
        if (data == null || cir.getReturnValue() == ItemStack.EMPTY) return;
        // clone() is shallow: the copy gets its own slots, so later writes do not leak between
        // stacks, but the stored objects themselves are shared.
        Object[] clone = data.clone();
        ItemStackDuck duck = (ItemStackDuck) cir.getReturnValue();
        duck.kontext$data(clone);
    }

    /**
     * Clears the data after any set* or remove call returns, even when that call changed nothing.
     */
    @Inject(method = {"set*", "remove"}, at = @At("RETURN"))
    private void kontext$onComponentSet(CallbackInfoReturnable<?> cir) {
        kontext$data = null;
    }

    /**
     * Component application likewise discards all stored data.
     */
    @Inject(method = {"applyComponents*", "applyComponentsAndValidate"}, at = @At("RETURN"))
    private void kontext$update(CallbackInfo ci) {
        kontext$data = null;
    }

}
