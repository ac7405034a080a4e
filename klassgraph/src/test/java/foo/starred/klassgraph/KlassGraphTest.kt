/*
 * Tests KlassGraph scans for annotated classes and subtypes on the sample package. The package is
 * scanned first from the test's class directory, then from a jar built on the fly and loaded by
 * its own URLClassLoader. The last test checks that a mixin plugin built on KlassGraph lists its
 * package's mixins.
 */
package foo.starred.klassgraph

import foo.starred.klassgraph.mixins.TestMixinPlugin
import foo.starred.klassgraph.sample.Circle
import foo.starred.klassgraph.sample.Mark
import foo.starred.klassgraph.sample.Plain
import foo.starred.klassgraph.sample.Round
import foo.starred.klassgraph.sample.Shape
import foo.starred.klassgraph.sample.Square
import java.io.File
import java.net.URLClassLoader
import java.nio.file.Files
import java.nio.file.Path
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import kotlin.test.Test
import kotlin.test.assertEquals

class KlassGraphTest {
    private val pack = "foo.starred.klassgraph.sample"

    @Test
    fun `scans a class directory for annotated classes and subtypes`() {
        // Scanning from a class scans the class directory that holds it.
        val result = KlassGraph.scan(Circle::class.java)
        assertEquals(setOf(Circle::class.java, Plain::class.java), result.annotated<Mark>().toSet())
        // Subtypes include indirect ones: Circle reaches Shape through Round.
        assertEquals(setOf(Round::class.java, Circle::class.java, Square::class.java), result.subtypes<Shape>().toSet())
        // The chain reaches Shape through Round, a class of the scan, and stops at Object.
        assertEquals(listOf(Circle::class.java), result.subtypes<Round>())
    }

    @Test
    fun `scans a jar through its own loader`(@org.junit.jupiter.api.io.TempDir dir: Path) {
        val classes = File(Circle::class.java.protectionDomain.codeSource.location.toURI())
        val jar = dir.resolve("sample.jar").toFile()
        JarOutputStream(jar.outputStream()).use { out ->
            var path = ""
            // Writes one directory entry for each package level, such as "foo/", then
            // "foo/starred/", and so on down to the sample package.
            for (part in pack.split('.')) {
                path += "$part/"
                out.putNextEntry(JarEntry(path))
            }
            // Copies every file in the compiled package directory; the !! throws if that directory
            // cannot be listed.
            classes.resolve(pack.replace('.', '/')).listFiles()!!.forEach {
                out.putNextEntry(JarEntry(pack.replace('.', '/') + "/" + it.name))
                out.write(it.readBytes())
            }
        }
        // use closes the loader, and its open jar, when the block ends.
        URLClassLoader(arrayOf(jar.toURI().toURL()), ClassLoader.getPlatformClassLoader()).use { loader ->
            val result = KlassGraph.scan(pack, loader)
            val mark = Class.forName("$pack.Mark", false, loader) as Class<Annotation>
            assertEquals(setOf("$pack.Circle", "$pack.Plain"), result.annotated(mark).map { it.name }.toSet())
            val shapes = result.subtypes(Class.forName("$pack.Shape", false, loader)).map { it.name }.toSet()
            assertEquals(setOf("$pack.Round", "$pack.Circle", "$pack.Square"), shapes)
            // The classes the scan returns must come from the jar's loader, not from the test's.
            assertEquals(loader, result.annotated(mark).first().classLoader)
        }
        // A package with no classes gives an empty list.
        assertEquals(emptyList(), KlassGraph.scan("foo.starred.nothing.here").annotated<Mark>())
    }

    @Test
    fun `mixin plugin lists its package's mixins, compat ones only for loaded mods`() {
        // onLoad scans the given package; compat mixins are listed only when their mod counts as
        // loaded, so only the present one appears.
        val plugin = TestMixinPlugin()
        plugin.onLoad("foo.starred.klassgraph.mixins")
        assertEquals(listOf("AMixin", "compat.present.BMixin"), plugin.mixins)
        assertEquals(true, plugin.shouldApplyMixin("a.Target", "AMixin"))
    }
}
