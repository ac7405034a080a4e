// Stand-in for DataFixerUpper's Codec (not the real class; that library is not served): only the members this project calls.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Encodes values of T to JSON and back; a value that does not fit gives an error result. */
public abstract class Codec<T> {
    protected abstract JsonElement write(T value);

    protected abstract T read(JsonElement json);

    /**
     * ops is ignored here and input must already be a Gson JsonElement, so any other input type
     * fails the cast and becomes an error result; the library's Codec instead decodes through
     * whatever format ops describes.
     */
    @SuppressWarnings("unchecked")
    public <J> DataResult<T> parse(DynamicOps<J> ops, J input) {
        try {
            return DataResult.success(read((JsonElement) input));
        } catch (RuntimeException e) {
            return DataResult.error(String.valueOf(e.getMessage()));
        }
    }

    /**
     * ops is ignored here as well: the value is always written as a Gson tree and cast to J
     * without a check, where the library's Codec builds the encoded value through ops.
     */
    @SuppressWarnings("unchecked")
    public <J> DataResult<J> encodeStart(DynamicOps<J> ops, T value) {
        try {
            return DataResult.success((J) write(value));
        } catch (RuntimeException e) {
            return DataResult.error(String.valueOf(e.getMessage()));
        }
    }

    private static <T> Codec<T> of(Function<T, JsonElement> write, Function<JsonElement, T> read) {
        return new Codec<>() {
            @Override
            protected JsonElement write(T value) { return write.apply(value); }

            @Override
            protected T read(JsonElement json) { return read.apply(json); }
        };
    }

    private static JsonPrimitive primitive(JsonElement json) {
        if (!json.isJsonPrimitive()) throw new IllegalStateException("Not a primitive: " + json);
        return json.getAsJsonPrimitive();
    }

    private static JsonPrimitive number(JsonElement json) {
        JsonPrimitive primitive = primitive(json);
        if (!primitive.isNumber()) throw new IllegalStateException("Not a number: " + json);
        return primitive;
    }

    public static final Codec<Integer> INT = of(JsonPrimitive::new, json -> number(json).getAsInt());
    public static final Codec<Long> LONG = of(JsonPrimitive::new, json -> number(json).getAsLong());
    public static final Codec<Float> FLOAT = of(JsonPrimitive::new, json -> number(json).getAsFloat());
    public static final Codec<Double> DOUBLE = of(JsonPrimitive::new, json -> number(json).getAsDouble());
    public static final Codec<String> STRING = of(JsonPrimitive::new, json -> {
        if (!primitive(json).isString()) throw new IllegalStateException("Not a string: " + json);
        return json.getAsString();
    });
    public static final Codec<Boolean> BOOL = of(JsonPrimitive::new, json -> {
        if (!primitive(json).isBoolean()) throw new IllegalStateException("Not a boolean: " + json);
        return json.getAsBoolean();
    });

    public Codec<List<T>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            for (T value : list) array.add(write(value));
            return array;
        }, json -> {
            if (!json.isJsonArray()) throw new IllegalStateException("Not a list: " + json);
            List<T> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) list.add(read(element));
            return list;
        });
    }

    public <S> Codec<S> xmap(Function<? super T, ? extends S> to, Function<? super S, ? extends T> from) {
        return of(value -> write(from.apply(value)), json -> to.apply(read(json)));
    }

    /** A JSON object; each key is encoded with keyCodec and must come out as a string. */
    public static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            JsonObject object = new JsonObject();
            map.forEach((k, v) -> object.add(keyCodec.write(k).getAsString(), valueCodec.write(v)));
            return object;
        }, json -> {
            if (!json.isJsonObject()) throw new IllegalStateException("Not a map: " + json);
            Map<K, V> map = new LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> map.put(keyCodec.read(new JsonPrimitive(e.getKey())), valueCodec.read(e.getValue())));
            return map;
        });
    }
}
