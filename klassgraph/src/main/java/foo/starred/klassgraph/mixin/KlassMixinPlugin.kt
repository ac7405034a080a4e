/*
 * Mixin config plugin that builds the mixin list itself by scanning the class path under the mixin
 * package. getMixins looks up every resource root for that package and walks it as a directory or
 * a jar. Each class file goes through valid, which drops non-class files, nested classes, the
 * plugin class itself, and classes under a compat/<id> segment whose mod is not loaded. onLoad
 * must run before getMixins, because it sets pack and self. The remaining hooks do nothing or
 * accept everything.
 */
package foo.starred.klassgraph.mixin

import java.net.JarURLConnection
import java.nio.file.Files
import java.nio.file.Path
import java.util.TreeSet
import net.fabricmc.loader.api.FabricLoader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin
import org.spongepowered.asm.mixin.extensibility.IMixinInfo

/**
 * Reads all mixins, present on the game class path for the current normal mixin package and any
 * of its subpackages that represent other mod IDs. The loader will only return mixins that should
 * be present based on loaded mods of the game.
 *
 * **Must** be implemented by any mixin that wishes to use this loader.
 *
 * @param pack the package to search - if [pack] is empty then the mixin package itself is assumed
 */
open class KlassMixinPlugin(private var pack: String = "") : IMixinConfigPlugin {

    /**
     * File name of the concrete plugin class, set in onLoad, so that valid leaves the plugin out
     * of the mixin list.
     */
    private var self = ""

    override fun onLoad(mixinPackage: String) {
        if (pack.isEmpty()) {
            pack = mixinPackage
        }
        self = "${this::class.java.simpleName}.class"
    }

    override fun getRefMapperConfig(): String? = null

    override fun shouldApplyMixin(targetClassName: String, mixinClassName: String): Boolean = true

    override fun acceptTargets(myTargets: MutableSet<String>, otherTargets: MutableSet<String>) {
    }

    override fun getMixins(): MutableList<String> {
        // Sorted and deduplicated, so a class found under several roots is listed once.
        val mixins = TreeSet<String>()
        val path = pack.replace('.', '/')
        // Any failure ends scanning silently and returns what was collected so far.
        try {
            val resources = javaClass.classLoader.getResources(path)
            for (url in resources.asSequence()) {
                val protocol = url.protocol
                if (protocol == "file") {
                    val path = Path.of(url.toURI())

                    directory(path, mixins)
                } else if (protocol == "jar") {
                    val connection = url.openConnection() as JarURLConnection

                    // Passes the package path, not a file path, because jar entry names are full
                    // paths from the jar root.
                    jar(connection, path, mixins)
                }
            }
        } catch (_: Throwable) {
        }
        return java.util.ArrayList(mixins)
    }

    override fun preApply(
        targetClassName: String,
        targetClass: ClassNode,
        mixinClassName: String,
        mixinInfo: IMixinInfo
    ) {
    }

    override fun postApply(
        targetClassName: String,
        targetClass: ClassNode,
        mixinClassName: String,
        mixinInfo: IMixinInfo
    ) {
    }

    open fun valid(path: String): Boolean {
        if (!path.endsWith(".class")) return false
        if (path.contains("$")) return false
        if (path.endsWith(self)) return false

        // Turning dots into slashes too means A.class becomes A/class. compat/foo/A.class
        // therefore gives foo as the first segment after compat/ and is kept only if mod foo is
        // loaded.
        val normalized = path.replace('\\', '/').replace('.', '/')
        val compatIndex = normalized.indexOf("compat/")

        if (compatIndex != -1) {
            val s = normalized.substring(compatIndex + "compat/".length)
            val loaded = loaded(s.split("/")[0])
            if (!loaded) return false
        }
        return true
    }

    open fun loaded(id: String): Boolean {
        return try {
            FabricLoader.getInstance().isModLoaded(id)
        } catch (_: Throwable) {
            // if the fabric loader is not available, fail safely by accepting dependencies
            true
        }
    }

    private fun directory(dir: Path, mixins: MutableSet<String>) {
        if (!Files.isDirectory(dir)) return

        Files.walk(dir).use {
            it.filter { Files.isRegularFile(it) }.forEach {
                val path = dir.relativize(it).toString()

                if (valid(path)) mixins.add(name(path))
            }
        }
    }

    private fun jar(connection: JarURLConnection, path: String, mixins: MutableSet<String>) {
        // Turns off caching so the JarFile is a fresh instance. The use block can then close it
        // without closing a cached one shared with other connections.
        connection.useCaches = false
        connection.jarFile.use { jar ->
            jar.entries().asSequence().forEach { entry ->
                val name = entry.name

                if (name.startsWith("$path/") && valid(name)) {
                    // Removes the package prefix, its slash and the 6 characters of .class. With
                    // path foo/mixin, the entry foo/mixin/compat/x/A.class yields compat.x.A.
                    val s = name.substring(path.length + 1, name.length - 6)
                    mixins.add(s.replace('/', '.'))
                }
            }
        }
    }

    private fun name(path: String): String {
        // Converts a path relative to the package directory into a relative class name. For
        // example, compat\x\A.class becomes compat.x.A.
        val s = path.substring(0, path.length - 6)

        return s.replace('\\', '/').replace('/', '.')
    }
}
