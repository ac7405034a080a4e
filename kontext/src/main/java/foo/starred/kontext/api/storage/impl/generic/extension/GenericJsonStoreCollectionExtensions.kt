/*
 * Builds codec-backed store properties for lists, sets and maps by adapting the element codecs and
 * passing the key and default to property. Sets are stored through list codecs. Mutable variants
 * turn decoded values into mutable copies and encode them from immutable snapshots.
 */
package foo.starred.kontext.api.storage.impl.generic.extension

import com.mojang.serialization.Codec
import foo.starred.kontext.api.storage.impl.generic.impl.GenericJsonStore
import foo.starred.kontext.api.storage.impl.generic.property.impl.CodecStorageProperty

fun <T> GenericJsonStore.list(key: String, codec: Codec<T>, default: List<T> = emptyList()): CodecStorageProperty<List<T>> =
    property(key, default, codec.listOf())

/**
 * Because the set goes through a list codec, duplicate stored entries collapse on decode, and the
 * encoded order follows the set's iteration order.
 */
fun <T> GenericJsonStore.set(key: String, codec: Codec<T>, default: Set<T> = emptySet()): CodecStorageProperty<Set<T>> =
    property(key, default, codec.listOf().xmap({ it.toSet() }, { it.toList() }))

fun <K, V> GenericJsonStore.map(
    key: String,
    keyCodec: Codec<K>,
    valueCodec: Codec<V>,
    default: Map<K, V> = emptyMap()
): CodecStorageProperty<Map<K, V>> =
    property(key, default, Codec.unboundedMap(keyCodec, valueCodec))

// mutable

fun <T> GenericJsonStore.mutableList(
    key: String,
    codec: Codec<T>,
    default: MutableList<T> = mutableListOf()
): CodecStorageProperty<MutableList<T>> =
    property(key, default, codec.listOf().xmap({ it.toMutableList() }, { it.toList() }))

fun <T> GenericJsonStore.mutableSet(
    key: String,
    codec: Codec<T>,
    default: MutableSet<T> = mutableSetOf()
): CodecStorageProperty<MutableSet<T>> =
    property(key, default, codec.listOf().xmap({ it.toMutableSet() }, { it.toList() }))

/**
 * Decoded maps are copied into a MutableMap so that callers can edit them in place.
 */
fun <K, V> GenericJsonStore.mutableMap(
    key: String,
    keyCodec: Codec<K>,
    valueCodec: Codec<V>,
    default: MutableMap<K, V> = mutableMapOf()
): CodecStorageProperty<MutableMap<K, V>> =
    property(key, default, Codec.unboundedMap(keyCodec, valueCodec).xmap({ it.toMutableMap() }, { it.toMap() }))
