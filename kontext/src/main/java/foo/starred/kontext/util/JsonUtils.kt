/*
 * Bridges Gson trees and Mojang serialization codecs, turning failed casts, null input and codec
 * errors into null results.
 */
package foo.starred.kontext.util

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import kotlin.jvm.optionals.getOrNull

fun JsonElement.getAsJsonObjectOrNull(): JsonObject? {
    try {
        return this.asJsonObject
    } catch (e: IllegalStateException) {
        return null
    }
}

fun <T> JsonElement?.deserialize(codec: Codec<T>): T? {
    if (this == null) return null
    // result() is empty when parsing fails, so the error details are dropped and null is returned.
    return codec.parse(JsonOps.INSTANCE, this).result().getOrNull()
}

fun <T : Any> T.serialize(codec: Codec<T>): JsonElement? {
    return codec.encodeStart(JsonOps.INSTANCE, this).result().getOrNull()
}
