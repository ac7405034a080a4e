/*
 * Answers annotation and subtype queries over scanned metadata, loading matches through the stored
 * loader. Subtype checks recurse through superclass and interface names via typed and chain,
 * reading classes outside the scan from .class resources.
 */
package foo.starred.klassgraph.core.data.scan

import foo.starred.klassgraph.core.data.internal.BytecodeKlassMetaData
import foo.starred.klassgraph.core.scan.helper.BytecodeKlassReader

class KlassScanResult(
    private val metas: Map<String, BytecodeKlassMetaData>,
    private val loader: ClassLoader
) : AutoCloseable {
    /**
     * Filled on demand by meta for classes missing from metas, so each supertype resource is read
     * once per result.
     */
    private val externals = HashMap<String, BytecodeKlassMetaData>()

    inline fun <reified T : Annotation> annotated(): List<Class<*>> {
        return annotated(T::class.java)
    }

    fun <T : Annotation> annotated(klass: Class<T>): List<Class<*>> {
        // Annotation sets hold type descriptors, so a.b.Mark is matched as La/b/Mark;.
        val desc = "L" + klass.name.replace('.', '/') + ";"
        val list = ArrayList<Class<*>>()

        for ((name, meta) in metas) {
            if (!meta.annotations.contains(desc)) {
                continue
            }

            // Classes that fail to load are skipped; passing false avoids running static
            // initializers.
            runCatching {
                Class.forName(name, false, loader)
            }.onSuccess {
                list.add(it)
            }
        }

        return list
    }

    inline fun <reified T> subtypes(): List<Class<out T>> {
        return subtypes(T::class.java)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> subtypes(klass: Class<T>): List<Class<out T>> {
        val target = klass.name
        val list = ArrayList<Class<out T>>()

        for (name in metas.keys) {
            if (name == target) {
                continue
            }

            if (!typed(name, target)) {
                continue
            }

            runCatching {
                Class.forName(name, false, loader)
            }.onSuccess {
                // The metadata walk is confirmed on the loaded class before the unchecked cast.
                if (klass.isAssignableFrom(it)) {
                    list.add(it as Class<out T>)
                }
            }
        }

        return list
    }

    private fun meta(name: String): BytecodeKlassMetaData? {
        // Object ends every superclass chain, so it is never looked up.
        if (name == "java.lang.Object") {
            return null
        }

        metas[name]?.let { return it }

        externals[name]?.let { return it }

        // A missing or unreadable resource yields null, which typed treats as not a subtype.
        val stream = loader.getResourceAsStream(name.replace('.', '/') + ".class")
        if (stream == null) {
            return null
        }

        val data = stream.use {
            BytecodeKlassReader.get(it)
        } ?: return null

        externals[name] = data
        return data
    }

    private fun typed(name: String, target: String): Boolean {
        if (name == target) {
            return true
        }

        val meta = meta(name) ?: return false

        return chain(meta, target)
    }

    private fun chain(meta: BytecodeKlassMetaData, target: String): Boolean {
        if (meta.superName != null) {
            if (typed(meta.superName, target)) {
                return true
            }
        }

        return meta.interfaces.any { typed(it, target) }
    }

    override fun close() {
        // No resources stored in KlassScanResult
    }
}
