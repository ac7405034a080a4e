/*
 * Walks a directory tree, reads every .class file under a package subdirectory with
 * BytecodeKlassReader, and stores the results in the caller's map by dotted class name.
 */
package foo.starred.klassgraph.core.scan.impl

import foo.starred.klassgraph.core.data.internal.BytecodeKlassMetaData
import foo.starred.klassgraph.core.scan.helper.BytecodeKlassReader
import java.io.File

/**
 * Scans class files from a directory. Does not recursively gather other directories on the classpath.
 */
object DirectoryKlassScanner {

    /**
     * Scans class files from the [dir] for the [path] and adds them to the [classes] map.
     */
    fun get(dir: File, path: String, classes: MutableMap<String, BytecodeKlassMetaData>) {
        // Given dir /out and path com/x, this scans /out/com/x. If dir already ends with the path,
        // dir itself is used. An empty path scans all of dir.
        val target = (if (path.isEmpty()) dir else if (!dir.path.replace('\\', '/').endsWith(path)) File(dir, path) else dir)
        if (!target.exists() || !target.isDirectory) return

        target.walkTopDown().filter {
            it.isFile && it.extension == "class"
        }.forEach { file ->
            file.inputStream().use { stream ->
                BytecodeKlassReader.get(stream)?.let {
                    // A class with the same name seen later replaces the earlier entry in the map.
                    classes[it.name] = it
                }
            }
        }
    }
}
