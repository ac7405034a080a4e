/*
 * Scans the entries of an open jar, reads each .class entry under a package prefix with
 * BytecodeKlassReader, and puts the results into the caller's map by dotted class name. The jar is
 * not closed here.
 */
package foo.starred.klassgraph.core.scan.impl

import foo.starred.klassgraph.core.data.internal.BytecodeKlassMetaData
import foo.starred.klassgraph.core.scan.helper.BytecodeKlassReader
import java.util.jar.JarFile

/**
 * Scans the class files from a `.jar` file.
 */
object JarKlassScanner {

    /**
     * Scans this [JarFile] for the [path] and adds all class files to the [classes] map.
     */
    fun get(jar: JarFile, path: String, classes: MutableMap<String, BytecodeKlassMetaData>) {
        // The trailing slash makes prefix com/x match com/x/A.class but not com/xy/A.class. An
        // empty path matches every entry.
        val prefix = if (path.isNotEmpty() && !path.endsWith('/')) "$path/" else path
        jar.entries().asSequence().forEach { entry ->
            if (!entry.isDirectory) {
                val name = entry.name
                if (name.startsWith(prefix) && name.endsWith(".class")) {
                    jar.getInputStream(entry).use { stream ->
                        BytecodeKlassReader.get(stream)?.let {
                            // Entries with the same class name overwrite earlier ones.
                            classes[it.name] = it
                        }
                    }
                }
            }
        }
    }
}
