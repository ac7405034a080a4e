package foo.starred.kontext.text

import foo.starred.kontext.api.text.parser.impl.parse
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.Style
import java.util.Optional
import kotlin.test.Test
import kotlin.test.assertEquals

/** Job 8: String.parse() turns tags (and with parseCodes legacy codes) into styled components. */
class TextParserTest {

    /** (text, colour, bold) of each visited piece. */
    private fun Component.pieces(): List<Triple<String, Int?, Boolean>> {
        val out = mutableListOf<Triple<String, Int?, Boolean>>()
        visit({ style, text -> out += Triple(text, style.color?.value, style.isBold); Optional.empty<Unit>() }, Style.EMPTY)
        return out
    }

    @Test
    fun `toggle reply as DonatorEmblem writes it`() {
        val c = "<red>Disabled<r> all donator emblems. Run this command again to <green>enable<r> them.".parse()
        assertEquals("Disabled all donator emblems. Run this command again to enable them.", c.string)
        assertEquals(
            listOf(
                Triple("Disabled", 0xFF5555, false), Triple(" all donator emblems. Run this command again to ", null, false),
                Triple("enable", 0x55FF55, false), Triple(" them.", null, false),
            ),
            c.pieces(),
        )
    }

    @Test
    fun `edge cases`() {
        // Styles add up; hex and signed ARGB colours (alpha dropped); a later colour wins.
        assertEquals(listOf(Triple("a", 0x61C6EE, true), Triple("b", 0xB8A2FF, true)), "<bold><#61C6EE>a<-4676865>b".parse().pieces())
        // Unknown and unclosed tags stay as written, and a tag after them still works.
        assertEquals(listOf(Triple("<nope>x<", null, false), Triple("y <dark_gray", 0xFF5555, false)),
            "<nope>x<<red>y <dark_gray".parse().pieces())
        assertEquals("1 < 2 > 0", "1 < 2 > 0".parse().string)
        // <reset> ends everything; <dark_gray> is the two-word colour name.
        assertEquals(listOf(Triple("a", 0x555555, true), Triple("b", null, false)), "<dark_gray><bold>a<reset>b".parse().pieces())
        // Legacy codes only with parseCodes; a colour code ends the styles before it, &r resets.
        assertEquals("§ca&lb", "§ca&lb".parse().string)
        assertEquals(listOf(Triple("a", 0xFF5555, true), Triple("b", 0x55FF55, false), Triple("c", null, false)),
            "§c&la§ab&rc".parse(parseCodes = true).pieces())
        assertEquals("§zq", "§zq".parse(parseCodes = true).string)
    }
}
