// Stand-in for DataFixerUpper's DataResult (not the real class; that library is not served): only the members this project calls.
package com.mojang.serialization;

import org.jspecify.annotations.NonNull;

import java.util.Optional;

/** A value, or the message saying why there is none. */
public record DataResult<R>(R value, String error) {
    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public Optional<@NonNull R> result() {
        return error == null ? Optional.ofNullable(value) : Optional.empty();
    }
}
