// Stand-in for the game's CompoundTag (not the real class): only the members this project calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Named values; a read gives empty when the key is missing or holds another type. */
public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void put(String key, CompoundTag value) { values.put(key, value); }

    private <T> Optional<T> get(String key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }

    public Optional<String> getString(String key) { return get(key, String.class); }
    public Optional<Integer> getInt(String key) { return get(key, Integer.class); }
    public Optional<Long> getLong(String key) { return get(key, Long.class); }
    public Optional<CompoundTag> getCompound(String key) { return get(key, CompoundTag.class); }

    public Set<String> keySet() { return values.keySet(); }
}
