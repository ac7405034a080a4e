/*
 * Sends a classpath URL to a directory or jar scanner by its protocol, which writes into the
 * caller's map. Any Throwable is swallowed, so an unreadable location adds nothing instead of
 * aborting the scan, and other protocols are ignored.
 */
package foo.starred.klassgraph.core.scan.base

import foo.starred.klassgraph.core.data.internal.BytecodeKlassMetaData
import foo.starred.klassgraph.core.scan.impl.DirectoryKlassScanner
import foo.starred.klassgraph.core.scan.impl.JarKlassScanner
import java.io.File
import java.net.JarURLConnection
import java.net.URL
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.jar.JarFile

object GenericKlassScanner {
    fun get(url: URL, path: String, classes: MutableMap<String, BytecodeKlassMetaData>) {
        try {
            when (url.protocol) {
                "file" -> {
                    file(url, path, classes)
                }
                "jar" -> {
                    jar(url, path, classes)
                }
            }
        } catch (_: Throwable) {
            // ignore
        }
    }

    private fun file(url: URL, path: String, classes: MutableMap<String, BytecodeKlassMetaData>) {
        val file = try {
            // toURI decodes escapes such as %20; an invalid URI falls back to the raw path.
            File(url.toURI())
        } catch (_: Throwable) {
            File(url.path)
        }

        if (file.isDirectory) {
            DirectoryKlassScanner.get(file, path, classes)
            return
        }

        // A plain file that is not a .jar, in any letter case, adds nothing.
        if (file.extension.equals("jar", true)) {
            JarFile(file).use { jar ->
                JarKlassScanner.get(jar, path, classes)
            }
        }
    }

    private fun jar(url: URL, path: String, classes: MutableMap<String, BytecodeKlassMetaData>) {
        val conn = url.openConnection()

        if (conn is JarURLConnection) {
            // Caching is off so the JarFile closed below is not shared with other connections.
            conn.useCaches = false
            conn.jarFile.use { jar ->
                JarKlassScanner.get(jar, path, classes)
            }
            return
        }

        val text = url.path
        // For example, file:/x/a%20b.jar!/foo is cut at !/, stripped of file: and decoded to /x/a
        // b.jar.
        val sep = text.indexOf("!/")
        if (sep == -1) {
            return
        }

        val root = text.substring(0, sep).removePrefix("file:")
        val name = URLDecoder.decode(root, StandardCharsets.UTF_8.name())

        JarFile(File(name)).use { jar ->
            JarKlassScanner.get(jar, path, classes)
        }
    }
}
