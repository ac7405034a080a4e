/*
 * Checks the number, roman numeral, time, colour and component formatters through the extension
 * and object calls their callers use. The colour cases trace one ARGB value, 0x80112233, channel
 * by channel through rgba, argb, alpha and brighten. The component case parses tags, writes them
 * out as legacy codes and parses those codes back to the same text.
 */
package foo.starred.kontext.text

import foo.starred.kontext.api.format.extension.color.alpha
import foo.starred.kontext.api.format.extension.color.argb
import foo.starred.kontext.api.format.extension.color.blue
import foo.starred.kontext.api.format.extension.color.brighten
import foo.starred.kontext.api.format.extension.color.green
import foo.starred.kontext.api.format.extension.color.red
import foo.starred.kontext.api.format.extension.color.rgba
import foo.starred.kontext.api.format.extension.component.colored
import foo.starred.kontext.api.format.extension.component.literal
import foo.starred.kontext.api.format.extension.string.stripped
import foo.starred.kontext.api.format.impl.number.NumberFormatter
import foo.starred.kontext.api.format.impl.roman.RomanNumeralFormatter
import foo.starred.kontext.api.format.impl.time.TimeFormatter
import foo.starred.kontext.api.text.parser.impl.parse
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

/** Job 9: the formatters as their callers use them. */
class FormatterTest {

    @Test
    fun numbers() {
        // Expected: 1500 shows as 1.5K, while 2,000,000 shows as 2M with no decimal.
        assertEquals("1.5K", NumberFormatter.abbreviate(1500))
        assertEquals("2M", NumberFormatter.abbreviate(2_000_000))
        assertEquals(2_500_000.0, NumberFormatter.unabbreviate("2.5m"))
        assertEquals("1,234.50", NumberFormatter.format(1234.5, true))
    }

    @Test
    fun roman() {
        assertEquals("MCMXCIV", RomanNumeralFormatter.get(1994))
        assertEquals(1994, RomanNumeralFormatter.get("mcmxciv"))
        // Letters that aren't numerals give null rather than a number.
        assertNull(RomanNumeralFormatter.get("ABC"))
    }

    @Test
    fun `strip and time`() {
        assertEquals("Hi there", "§aHi §lthere".literal().stripped())
        assertEquals("1h 2m 5s", TimeFormatter.duration(3725))
        // Durations parse to seconds: 1 h 30 m is 3600 + 1800 = 5400.
        assertEquals(5400.0, TimeFormatter.parse("1h 30m"))
        assertEquals("01:02:05", TimeFormatter.format(3725))
        assertEquals(3725.0, TimeFormatter.unformat("01:02:05"))
        // Whole numbers with decimals format as well as fractions do.
        assertEquals(listOf("5.0s", "5.00s", "59s"), listOf(TimeFormatter.seconds(5, 1), TimeFormatter.seconds(5L, 2), TimeFormatter.seconds(59.9)))
    }

    @Test
    fun colours() {
        val c = 0x80112233.toInt()
        assertEquals(listOf(0x11, 0x22, 0x33, 0x80), listOf(c.red, c.green, c.blue, c.alpha))
        // rgba moves the 0x80 alpha from the top byte to the low byte.
        assertEquals(0x11223380, c.rgba())
        assertEquals(c, c.rgba().argb())
        assertEquals(0xFF112233.toInt(), c.alpha(1f))
        // With rgba = true the low byte 0x80 is replaced by 1 × 255 = 0xFF.
        assertEquals(0x112233FF, 0x11223380.alpha(1f, rgba = true))
        // Each colour channel doubles, 0x11 to 0x22 and 0x33 to 0x66, while alpha 0x80 is kept.
        assertEquals(0x80224466.toInt(), c.brighten(2f))
        assertEquals(0x224466FF, 0x112233FF.brighten(2f, rgba = true))
        // 0xEE × 2 = 476 is capped at 255, so every channel becomes 0xFF.
        assertEquals(0xFFFFFFFF.toInt(), 0xFFEEEEEE.toInt().brighten(2f))
    }

    @Test
    fun `component colored round trip`() {
        val legacy = "<red>a<bold>b<r>c<#55FF56>d".parse().colored()
        // Traced: red gives §c; bold adds §l, written as §c§l; after <r> the style is empty, so
        // §r; #55FF56 is nearest to green 0x55FF55, so §a.
        assertEquals("§ca§c§lb§rc§ad", legacy)
        assertEquals(legacy, legacy.parse(parseCodes = true).colored())
        // A colour between the legacy ones goes to the nearest.
        assertEquals("§6x", "<#F0A010>x".parse().colored())
    }
}
