/*
 * Two entry points for declaring store properties: one holds a raw JsonObject, and one is generic
 * and codec-backed, used by every typed helper.
 */
package foo.starred.kontext.api.storage.impl.generic.extension

import com.google.gson.JsonObject
import com.mojang.serialization.Codec
import foo.starred.kontext.api.storage.impl.generic.impl.GenericJsonStore
import foo.starred.kontext.api.storage.impl.generic.property.impl.CodecStorageProperty
import foo.starred.kontext.api.storage.impl.generic.property.impl.JsonObjectStorageProperty

fun GenericJsonStore.jsonObject(key: String, default: JsonObject = JsonObject()) =
    JsonObjectStorageProperty(this, key, default)

/**
 * The T : Any bound keeps both the default and the stored value non-null.
 */
fun <T : Any> GenericJsonStore.property(key: String, default: T, codec: Codec<T>) =
    CodecStorageProperty(this, key, default, codec)
