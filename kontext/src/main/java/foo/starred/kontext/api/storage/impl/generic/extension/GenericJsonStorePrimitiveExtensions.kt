/*
 * Shorthands that bind a key to a property with the matching built-in primitive Codec. Their
 * defaults are zero, false or an empty string.
 */
package foo.starred.kontext.api.storage.impl.generic.extension

import com.mojang.serialization.Codec
import foo.starred.kontext.api.storage.impl.generic.impl.GenericJsonStore

/**
 * The return type is inferred from property as CodecStorageProperty of Int.
 */
fun GenericJsonStore.int(key: String, default: Int = 0) = this.property(key, default, Codec.INT)

fun GenericJsonStore.long(key: String, default: Long = 0) = this.property(key, default, Codec.LONG)

fun GenericJsonStore.string(key: String, default: String = "") = this.property(key, default, Codec.STRING)

fun GenericJsonStore.boolean(key: String, default: Boolean = false) = this.property(key, default, Codec.BOOL)

fun GenericJsonStore.double(key: String, default: Double = 0.0) = this.property(key, default, Codec.DOUBLE)

fun GenericJsonStore.float(key: String, default: Float = 0.0f) = this.property(key, default, Codec.FLOAT)
