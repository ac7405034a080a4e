/*
 * Binds one key of a GenericJsonStore to a JsonObject held directly in the store's root, with no
 * cache or conversion.
 */
package foo.starred.kontext.api.storage.impl.generic.property.impl

import com.google.gson.JsonObject
import foo.starred.kontext.api.storage.impl.generic.impl.GenericJsonStore
import foo.starred.kontext.api.storage.impl.generic.property.base.AbstractStorageProperty
import kotlin.reflect.KProperty

class JsonObjectStorageProperty(
    val store: GenericJsonStore,
    val key: String,
    val default: JsonObject
) : AbstractStorageProperty<JsonObject> {
    override var value: JsonObject
        get() {
            val root = store.load()
            // A missing key gets default inserted and the store marked dirty, and if the key holds
            // a non-object element, getAsJsonObject throws.
            if (!root.has(key)) {
                root.add(key, default)
                store.dirty()
            }
            return root.getAsJsonObject(key)
        }
        set(v) {
            store.load().add(key, v)
            store.dirty()
        }

    override fun getValue(thisRef: Any?, property: KProperty<*>): JsonObject = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: JsonObject) {
        this.value = value
    }

    override fun update(block: JsonObject.() -> Unit) {
        val current = value
        // Edits go straight into the root's object, but only the reassignment below calls dirty,
        // which schedules the save.
        block(current)
        this.value = current
    }
}
