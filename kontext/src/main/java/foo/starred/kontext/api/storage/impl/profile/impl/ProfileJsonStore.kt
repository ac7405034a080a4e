/*
 * Keeps several named profiles of T in one JSON file as a ProfileContainer, with one profile
 * marked active. Construction seeds a Default profile and registers save with Kontext.callback. It
 * replaces that seed with the file's container only when the file parses and holds profiles.
 * Setting the active name saves at once, so select, add and import persist through it, while
 * delete and rename also save directly. Export and import carry one profile only, as a name plus
 * data pair.
 */
package foo.starred.kontext.api.storage.impl.profile.impl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import foo.starred.kontext.Kontext
import foo.starred.kontext.api.storage.impl.profile.data.ProfileContainer
import foo.starred.kontext.api.storage.io.base.AbstractStoredFile
import foo.starred.kontext.api.storage.io.impl.AtomicStoredFile
import foo.starred.kontext.util.compress
import foo.starred.kontext.util.decompress
import net.fabricmc.loader.api.FabricLoader
import java.io.File
import java.lang.reflect.Type

internal open class ProfileJsonStore<T : Any>(
    val name: String,
    val path: String,

    val type: Type,

    val default: () -> T,

    val gson: Gson = Gson(),

    val stored: AbstractStoredFile = AtomicStoredFile(File(FabricLoader.getInstance().configDir.toFile(), "${name}/${path}.json"))
) {
    /**
     * Parameterized with type so Gson builds each profile value as T rather than as a generic map.
     */
    val containerType: Type = TypeToken.getParameterized(ProfileContainer::class.java, type).type
    var container = ProfileContainer<T>("Default", mutableMapOf("Default" to default()))

    init {
        load()
        Kontext.callback { save() }
    }

    val profiles get() = container.profiles

    /**
     * If the active name has no profile, reading this stores a default one but does not save.
     */
    val current get() = profiles.getOrPut(active) { default() }

    var active: String get() = container.active; set(value) {
        container.active = value
        save()
    }

    fun load() {
        // A missing file, a parse error or an empty profile map leaves the current container in
        // place.
        val text = stored.read() ?: return

        try {
            val parsed = gson.fromJson<ProfileContainer<T>>(text, containerType)
            if (parsed != null && parsed.profiles.isNotEmpty()) container = parsed
        } catch (_: Exception) { }
    }

    fun save() {
        try {
            val text = gson.toJson(container, containerType)
            stored.write(text)
        } catch (e: Exception) {
            Kontext.LOGGER.error("Failed to save storage for $name at $path: $e")
        }
    }

    fun select(target: String) {
        if (target !in profiles) profiles[target] = default()
        active = target
    }

    fun add(target: String, item: T = default()): Boolean {
        if (target.isBlank() || target in profiles) return false
        profiles[target] = item
        select(target)
        return true
    }

    fun delete(target: String): Boolean {
        // The last remaining profile can never be deleted, and an unknown name returns false.
        if (profiles.size <= 1) return false
        if (profiles.remove(target) == null) return false
        // Falls back to whichever key the map yields first.
        if (active == target) active = profiles.keys.first()
        save()
        return true
    }

    fun rename(old: String, new: String): Boolean {
        if (new.isBlank() || new in profiles) return false
        val item = profiles.remove(old) ?: return false
        profiles[new] = item
        if (active == old) active = new
        save()
        return true
    }

    fun export(): String {
        return gson.toJson(mapOf("name" to active, "data" to current)).compress()
    }

    fun import(compressed: String): String? {
        return try {
            val json = compressed.decompress()
            val map = gson.fromJson<Map<String, Any?>>(json, object : TypeToken<Map<String, Any?>>() {}.getType())
            val profileName = map["name"] as? String ?: return null

            // The data part was parsed as plain maps and lists, so it is re-serialized and parsed
            // again as T.
            val raw = gson.toJson(map["data"])
            val imported = gson.fromJson<T>(raw, type) ?: return null

            // Append a numeric suffix until the name is free
            var target = profileName
            var index = 1
            // The suffix starts at 2. Importing "Work" when "Work" and "Work 2" exist gives "Work
            // 3".
            while (target in profiles) target = "$profileName ${++index}"

            profiles[target] = imported
            select(target)
            target
        } catch(_:Throwable) {
            null
        }
    }
}
