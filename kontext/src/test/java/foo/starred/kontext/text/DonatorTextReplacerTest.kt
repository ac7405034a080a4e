package foo.starred.kontext.text

import foo.starred.kontext.api.text.parser.impl.parse
import foo.starred.kontext.core.misc.DonatorEmblem
import foo.starred.kontext.core.misc.DonatorTextReplacer
import foo.starred.stubs.http.FolderHttpServer
import net.minecraft.network.chat.Style
import net.minecraft.util.FormattedCharSequence
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** Job 6: a fetched emblem goes before a listed name in shown text; the bypass part is left alone. */
class DonatorTextReplacerTest {

    private fun FormattedCharSequence.pieces(): List<Pair<String, Style>> {
        val out = mutableListOf<Pair<String, Style>>()
        accept { _, style, cp ->
            if (out.isNotEmpty() && out.last().second == style) out[out.size - 1] = out.last().first + Character.toString(cp) to style
            else out += Character.toString(cp) to style
            true
        }
        return out
    }

    @Test
    fun `emblem before a listed name, bypass skipped, off when toggled`() {
        val dir = Files.createTempDirectory("emblems")
        Files.createDirectories(dir.resolve("donor"))
        Files.writeString(dir.resolve("donor/emblems"), """{"Steve":"<gold>[D]"}""")
        System.setProperty("starred.web.base", FolderHttpServer.start(dir))

        // Loading DonatorEmblem fetches the table; the replacer is rebuilt when it arrives.
        assertTrue(DonatorEmblem.enabled.value)
        // The table is built on a worker thread after the version is bumped: wait for the result.
        val deadline = System.currentTimeMillis() + 10_000
        fun shown() = DonatorTextReplacer.fn("<gray>Hi Steve and Alex".parse().visualOrderText).pieces()
        while (shown().size < 3 && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val shown = shown()
        assertEquals("Hi [D] | Steve and Alex", shown.joinToString("") { it.first })
        val emblem = shown.first { it.first == "[D]" }.second
        assertEquals(0xFFAA00, emblem.color!!.value)
        assertEquals("kontext_dts_bypass", emblem.insertion)
        assertEquals(0xAAAAAA, shown.first().second.color!!.value)

        // Text already carrying the bypass insertion is not replaced again.
        val again = DonatorTextReplacer.fn(DonatorTextReplacer.fn("Steve".parse().visualOrderText)).pieces()
        assertEquals("[D] | Steve", again.joinToString("") { it.first })

        // A sink that stops, as a width limit does, ends the walk there, inside the emblem too.
        var taken = 0
        assertFalse(DonatorTextReplacer.fn("Steve".parse().visualOrderText).accept { _, _, _ -> ++taken < 2 })
        assertEquals(2, taken)

        // `kontext emblem toggle` flips the stored setting the replacer's mixins read.
        DonatorEmblem.enabled.value = false
        assertFalse(DonatorTextReplacer.enabled.value)
        DonatorEmblem.enabled.value = true
    }
}
