/*
 * Checks the updater's edge cases against the web answers served from a folder: skipped versions,
 * failed or malformed answers, missing notes, finding the old jar, and version order. Each test
 * starts from StandIn.reset, queues checks with a source's init, fires client start through
 * StandIn.start (which waits for those checks), then reads Main.pre and Main.post or the log.
 */
package foo.starred.updater

import foo.starred.updater.logic.core.UpdaterJsonStore
import foo.starred.updater.logic.data.Version
import foo.starred.updater.logic.source.impl.GitHubUpdateSource
import foo.starred.updater.logic.source.impl.ModrinthUpdateSource
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.io.File
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class UpdaterFaultsTest {
    @BeforeEach
    fun fresh() = StandIn.reset()

    @Test
    fun `a skipped version is hidden, a newer one than the skipped is still listed`() {
        // Demo last ran 1.0.0 and 1.1.0 is skipped; the newest served version is 1.1.0, as the
        // second half shows, so nothing is listed.
        UpdaterJsonStore.versions.update { this["demo"] = "1.0.0" }
        UpdaterJsonStore.skipped.update { this["demo"] = "1.1.0" }
        ModrinthUpdateSource("demo").init()
        StandIn.start()
        assertTrue(Main.pre.isEmpty())

        // A skipped 1.0.5 is below the served 1.1.0, so 1.1.0 is listed again.
        UpdaterJsonStore.skipped.update { this["demo"] = "1.0.5" }
        ModrinthUpdateSource("demo").init()
        StandIn.start()
        assertEquals("1.1.0", Main.pre.single().new)
    }

    @Test
    fun `a failed or malformed answer is logged and lists nothing`() {
        // Never tracked: both the change check (post) and the update check (pre) ask.
        val log = StandIn.logged {
            GitHubUpdateSource("starred/gone").init("1.0.0") // 404
            ModrinthUpdateSource("broken").init("1.0.0") // an object, not a version list
            StandIn.start()
        }
        assertTrue(Main.pre.isEmpty() && Main.post.isEmpty(), "${Main.pre} ${Main.post}")
        // Each source logs two failures, one from the update check and one from the
        // previous-version check.
        for (line in listOf("Failed to check updates for gone (gone): java.lang.RuntimeException: HTTP 404",
                "Failed to check previous version for gone (gone)",
                "Failed to check updates for Broken (broken)", "Failed to check previous version for Broken (broken)"))
            assertTrue(line in log, log)
    }

    @Test
    fun `a release whose notes are null is listed with the fallback text`() {
        GitHubUpdateSource("starred/quiet").init("1.0.0")
        ModrinthUpdateSource("hush").init("1.0.0")
        StandIn.start()
        assertEquals(setOf("quiet" to "No release notes provided.", "hush" to "No changelog provided."),
            Main.pre.map { it.id to it.changelog }.toSet())
    }

    @Test
    fun `another mod whose jar name starts with the id and a dash is not taken for the old jar`() {
        File(StandIn.game, "mods").apply { deleteRecursively(); mkdirs() }.resolve("demo-addons-1.0.0.jar").writeText("another mod")
        UpdaterJsonStore.versions.update { this["demo"] = "1.0.0" }
        ModrinthUpdateSource("demo").init()
        StandIn.start()
        val command = StandIn.update(StandIn.titleScreen())
        // The last three worker arguments are the old jar, the downloaded jar and the target; an
        // empty first one shows demo-addons-1.0.0.jar was not taken as the old jar.
        assertEquals(listOf("", "demo-1.1.0.jar", "demo-1.1.0.jar"), command.takeLast(3).map { it.substringAfterLast('/') })
    }

    @Test
    fun `versions compare by number, then tag, ignoring v and build metadata`() {
        fun v(s: String) = Version(s)
        // Worked cases: the v and +build.7 are dropped, so these are equal; 10 beats 9 as a
        // number; a missing part sorts lower; tags order by word, then by number, so beta.2 <
        // beta.10; a tagged version sits below the plain release.
        assertEquals(0, v("v1.2.0+build.7").compareTo(v("1.2.0")))
        assertTrue(v("1.10.0") > v("1.9.9"))
        assertTrue(v("1.2") < v("1.2.1"))
        assertTrue(v("1.2.0-alpha.3") < v("1.2.0-beta.1"))
        assertTrue(v("1.2.0-beta.2") < v("1.2.0-beta.10"))
        assertTrue(v("1.2.0-rc.1") < v("1.2.0"))
        assertTrue(v("1.2.0-SNAPSHOT") < v("1.2.0-a1"))
    }
}
