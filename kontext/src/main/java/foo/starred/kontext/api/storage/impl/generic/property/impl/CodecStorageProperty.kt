/*
 * Binds one key of a GenericJsonStore to a typed value through a Codec. The decoded value is
 * cached after its first read, and the default is written into the store at construction when the
 * key is absent.
 */
package foo.starred.kontext.api.storage.impl.generic.property.impl

import com.mojang.serialization.Codec
import foo.starred.kontext.api.storage.impl.generic.impl.GenericJsonStore
import foo.starred.kontext.api.storage.impl.generic.property.base.AbstractStorageProperty
import foo.starred.kontext.util.deserialize
import foo.starred.kontext.util.serialize
import kotlin.reflect.KProperty

open class CodecStorageProperty<T : Any>(
    val store: GenericJsonStore,
    val key: String,
    val default: T,
    val codec: Codec<T>
) : AbstractStorageProperty<T> {
    override var value: T
        get() {
            // A missing key or a null from deserialize falls back to default, and after that the
            // cache is returned without touching the store.
            if (cached == null) {
                val element = store.load().get(key)
                cached = element
                    ?.let { it.deserialize(codec) }
                    ?: default
            }
            return cached!!
        }
        set(v) {
            // The cache takes v even when serialize yields null, and in that case the store and
            // its dirty flag stay unchanged.
            cached = v
            v.serialize(codec)
                ?.let {
                    store.load().add(key, it)
                    store.dirty()
                }
        }

    private var cached: T? = null

    init {
        val root = store.load()
        if (!root.has(key)) {
            default.serialize(codec)?.let { root.add(key, it); store.dirty() }
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun update(block: T.() -> Unit) {
        val current = value
        // block mutates the current object in place, and reassigning it re-serializes it and marks
        // the store dirty.
        block(current)
        this.value = current
    }
}
