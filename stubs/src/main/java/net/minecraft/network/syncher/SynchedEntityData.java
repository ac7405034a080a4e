// Stand-in for the game's SynchedEntityData (not the real class): only the members this project calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The values of an entity that the server keeps in sync, keyed by accessor id. */
public class SynchedEntityData {
    private final SyncedDataHolder entity;
    private final Map<Integer, DataItem<?>> items = new HashMap<>();

    public SynchedEntityData(SyncedDataHolder entity) {
        this.entity = entity;
    }

    public <T> void define(EntityDataAccessor<T> accessor, T value) {
        items.put(accessor.id(), new DataItem<>(accessor, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        return ((DataItem<T>) items.get(accessor.id())).value;
    }

    @SuppressWarnings("unchecked")
    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        ((DataItem<T>) items.get(accessor.id())).value = value;
    }

    /** Applies values as the server sends them. */
    public void assignValues(List<DataValue<?>> values) {
        for (DataValue<?> value : values) {
            DataItem<?> item = items.get(value.id());
            if (item != null) assignValue(item, value);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void assignValue(DataItem<T> item, DataValue<?> value) {
        item.value = (T) value.value();
    }

    public static class DataItem<T> {
        private final EntityDataAccessor<T> accessor;
        T value;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }

        public EntityDataAccessor<T> getAccessor() {
            return accessor;
        }
    }

    public record DataValue<T>(int id, T value) {
    }
}
