/*
 * Collects class metadata for a package by turning it into a resource path and passing every
 * matching classpath URL to GenericKlassScanner, which fills one shared insertion-ordered map that
 * becomes a KlassScanResult with the loader.
 */
package foo.starred.klassgraph

import foo.starred.klassgraph.core.data.internal.BytecodeKlassMetaData
import foo.starred.klassgraph.core.data.scan.KlassScanResult
import foo.starred.klassgraph.core.scan.base.GenericKlassScanner

object KlassGraph {
    fun scan(pack: String = "", loader: ClassLoader = KlassGraph.loader()): KlassScanResult {
        val path = pack.replace('.', '/')
        val classes = LinkedHashMap<String, BytecodeKlassMetaData>()

        for (url in loader.getResources(path)) {
            GenericKlassScanner.get(url, path, classes)
        }

        return KlassScanResult(classes, loader)
    }

    fun scan(context: Class<*>, pack: String = context.packageName): KlassScanResult {
        // A class with no loader falls back to the thread context loader, then this object's own
        // loader.
        val loader = context.classLoader ?: KlassGraph.loader()
        val path = pack.replace('.', '/')
        val classes = LinkedHashMap<String, BytecodeKlassMetaData>()

        // The class's own code location is scanned before the loader's resources.
        context.protectionDomain
            ?.codeSource
            ?.location
            ?.let { GenericKlassScanner.get(it, path, classes) }

        for (url in loader.getResources(path)) {
            GenericKlassScanner.get(url, path, classes)
        }

        return KlassScanResult(classes, loader)
    }

    private fun loader(): ClassLoader {
        return Thread.currentThread().contextClassLoader ?: KlassGraph::class.java.classLoader
    }
}
