/*
 * Keeps one value of type T as JSON in a file at name/path.json under the Fabric config directory.
 * Gson is given the Type so that a generic T can be read back. Construction loads the file into
 * data and registers save with Kontext.callback. Read and parse failures fall back to default()
 * instead of throwing, and write failures are logged.
 */
package foo.starred.kontext.api.storage.impl.klass

import com.google.gson.Gson
import foo.starred.kontext.Kontext
import foo.starred.kontext.api.storage.io.base.AbstractStoredFile
import foo.starred.kontext.api.storage.io.impl.AtomicStoredFile
import foo.starred.kontext.util.compress
import foo.starred.kontext.util.decompress
import net.fabricmc.loader.api.FabricLoader
import java.io.File
import java.lang.reflect.Type

internal open class KlassJsonStore<T : Any>(
    val name: String,
    val path: String,
    val type: Type,
    val default: () -> T,

    val gson: Gson = Gson(),
    val stored: AbstractStoredFile = AtomicStoredFile(
        File(FabricLoader.getInstance().configDir.toFile(), "${name}/$path.json"))
) {
    /**
     * Filled by default() first, then replaced by load in init, which runs after this initializer.
     */
    var data: T = default()
        protected set

    init {
        load()
        Kontext.callback { save() }
    }

    fun load(): T {
        return try {
            val text = stored.read() ?: return default().also { data = it }
            val result = gson.fromJson<T>(text, type) ?: default()
            result.also { data = it }
        } catch (_: Exception) {
            default().also { data = it }
        }
    }

    fun save() {
        try {
            val text = gson.toJson(data, type)
            stored.write(text)
        } catch (e: Exception) {
            Kontext.LOGGER.error("Failed to save storage for $name at $path: $e")
        }
    }

    fun export(): String {
        return gson.toJson(data, type).compress()
    }

    fun import(compressed: String): Boolean {
        return try {
            val json = compressed.decompress()
            // A null parse returns false. data is replaced and saved only when the whole import
            // succeeds.
            val parsed = gson.fromJson<T>(json, type) ?: return false

            data = parsed

            save()

            true
        } catch (_: Throwable) {
            false
        }
    }
}
