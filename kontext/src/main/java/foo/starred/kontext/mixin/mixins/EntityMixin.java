/*
 * Gives every entity a lazily created, id-indexed Object array for attaching extra data through
 * EntityDuck. Reads of unset or out-of-range ids return null, and writes grow the array as needed.
 */
package foo.starred.kontext.mixin.mixins;

import foo.starred.kontext.api.entity.duck.EntityDuck;

import java.util.Arrays;

import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Entity.class)
public class EntityMixin implements EntityDuck {

    @Unique private Object[] kontext$data = null;

    @Override
    public Object kontext$data(int id) {
        Object[] data = this.kontext$data;
        if (data == null) return null;
        // Ids past the end read as null, while a negative id throws
        // ArrayIndexOutOfBoundsException.
        if (id >= data.length) return null;
        return data[id];
    }

    @Override
    public void kontext$data(int id, Object value) {
        Object[] data = kontext$data;
        if (data == null) {
            // The first write allocates at least 8 slots. Example: id 20 gives 21 slots.
            data = new Object[Math.max(id + 1, 8)];
            data[id] = value;
            this.kontext$data = data;
            return;
        }

        if (id >= data.length) {
            // Grows to double the length, or just enough to hold id. Example: with length 8, id 10
            // gives 16 slots and id 30 gives 31.
            int newSize = Math.max(id + 1, data.length * 2);
            data = Arrays.copyOf(data, newSize);
        }

        data[id] = value;
        this.kontext$data = data;
    }

    @Override
    public Object @NonNull [] kontext$data() {
        return kontext$data;
    }

    @Override
    public void kontext$data(Object @NonNull [] data) {
        this.kontext$data = data;
    }

}
