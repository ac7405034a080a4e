/*
 * Holds one JSON object in memory and persists it to a file, wrapped under the key "@name:data".
 * load parses the file once and caches the object in root, and callers edit that object and then
 * call dirty. dirty schedules a debounced save on a shared IO scope. flush cancels that pending
 * write and saves at once if changes are outstanding. save and dirty hold the store's lock, so a
 * change marked during a save marks the store dirty again once that save is done.
 */
package foo.starred.kontext.api.storage.impl.generic.impl

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import foo.starred.kontext.Kontext
import foo.starred.kontext.api.storage.io.base.AbstractStoredFile
import foo.starred.kontext.api.storage.io.impl.AtomicStoredFile
import foo.starred.kontext.util.getAsJsonObjectOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.fabricmc.loader.api.FabricLoader
import java.io.File
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * With the default arguments, name "mymod" and path "settings" give mymod/settings.json in the
 * config directory, and tts is the save delay in seconds.
 */
open class GenericJsonStore(
    val name: String,
    val path: String,
    val tts: Int = 5,
    val stored: AbstractStoredFile = AtomicStoredFile(File(FabricLoader.getInstance().configDir.toFile(), "$name/$path.json"))
) {

    val gson: Gson = GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()

    var root: JsonObject? = null

    var job: Job? = null
    var dirty: Boolean = false; private set

    init {
        Kontext.callback {
            flush()
        }
    }

    fun load(): JsonObject {
        val current = root
        if (current != null) return current

        val text = stored.read()
        if (text.isNullOrBlank()) {
            val empty = JsonObject()
            root = empty
            return empty
        }

        // A parse error, a non-object top level and a missing or non-object wrapper key all end as
        // an empty object, so load never returns null.
        val data = try {
            val wrapper = JsonParser.parseString(text).getAsJsonObjectOrNull()
            wrapper?.get("@$name:data")?.getAsJsonObjectOrNull() ?: JsonObject()
        } catch (e: Exception) {
            Kontext.LOGGER.error("Failed to parse storage for $name at $path: $e")
            JsonObject()
        }

        root = data
        return data
    }

    @Synchronized
    fun save() {
        try {
            val current = root ?: return

            val wrapper = JsonObject().apply {
                add("@$name:data", current)
            }

            val json = gson.toJson(wrapper)
            stored.write(json)
            // Clears dirty and cancels the pending write, since the file now matches root.
            reset()
        } catch (e: Exception) {
            // A failed write leaves the store dirty, so the next flush tries again.
            Kontext.LOGGER.error("Failed to save storage for $name at $path: $e")
        }
    }

    fun flush() {
        job?.cancel()

        if (!dirty) {
            return
        }

        save()
    }

    @Synchronized
    fun dirty() {
        dirty = true
        // Cancelling first restarts the wait: with tts 5, changes at 0 s and 3 s lead to one write
        // at about 8 s.
        job?.cancel()

        // debounce: write to disk once no change happened for tts seconds
        job = scope.launch {
            delay(tts.toDuration(DurationUnit.SECONDS))
            flush()
        }
    }

    fun reset() {
        dirty = false
        job?.cancel()
    }

    companion object {
        /**
         * Shared by every store, and the SupervisorJob keeps one failed write from cancelling the
         * others.
         */
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    }
}
