/*
 * Tests the worker by starting it as a separate JVM process with the pid of a process that has
 * already exited, then checking the files it leaves behind. Each test writes small jar files into
 * a temporary directory. It passes the old, downloaded and target paths after the pid, then
 * asserts on what exists afterwards.
 */
package foo.starred.updater.worker

import java.io.File
import java.nio.file.Path
import kotlin.io.path.exists
import kotlin.io.path.readText
import kotlin.io.path.writeText
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import org.junit.jupiter.api.io.TempDir

class WorkerTest {
    /**
     * Java launcher of the running JVM, so the worker runs on the same Java as the tests.
     */
    private val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
    /**
     * Classpath root holding the compiled Worker class, found from where that class was loaded.
     */
    private val classes = File(Worker::class.java.protectionDomain.codeSource.location.toURI()).path

    /** Runs the worker as the updater does, as its own process, on the pid of a process that has ended. */
    private fun work(vararg args: String) {
        // Waiting for this short java -version process means its pid refers to a process that has
        // already ended.
        val ended = ProcessBuilder(java, "-version").redirectErrorStream(true).start()
        ended.waitFor()
        val worker = ProcessBuilder(java, "-cp", classes, Worker::class.java.name, ended.pid().toString(), *args).inheritIO().start()
        // A non-zero exit code from the worker fails the test.
        assertEquals(0, worker.waitFor())
    }

    @Test
    fun `replaces the old jar with the downloaded one after the game ended`(@TempDir dir: Path) {
        val mods = dir.resolve("mods").toFile().apply { mkdirs() }.toPath()
        val old = mods.resolve("mod-1.0.jar").apply { writeText("old") }
        val new = dir.resolve("mod-1.1.jar").apply { writeText("new") }
        val target = mods.resolve("mod-1.1.jar")
        work(old.toString(), new.toString(), target.toString())
        assertFalse(old.exists())
        assertFalse(new.exists())
        assertEquals("new", target.readText())
    }

    @Test
    fun `an empty old path only moves, a missing download changes nothing`(@TempDir dir: Path) {
        val old = dir.resolve("old.jar").apply { writeText("old") }
        val new = dir.resolve("new.jar").apply { writeText("new") }
        val target = dir.resolve("target.jar").apply { writeText("kept") }
        // The download path does not exist, so both the old jar and the existing target must stay
        // as they were.
        work(old.toString(), dir.resolve("missing.jar").toString(), target.toString())
        assertEquals("old", old.readText())
        assertEquals("kept", target.readText())
        // With an empty old path, the download is moved onto the target and replaces its contents.
        work("", new.toString(), target.toString())
        assertEquals("new", target.readText())
    }
}
