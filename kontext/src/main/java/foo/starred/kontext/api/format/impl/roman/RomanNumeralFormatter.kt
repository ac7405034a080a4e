/*
 * Converts between integers and Roman numerals by greedy matching against a largest-first value
 * table.
 */
package foo.starred.kontext.api.format.impl.roman

object RomanNumeralFormatter {

    private val list = listOf(
        1000 to "M", 900 to "CM", 500 to "D", 400 to "CD",
        100 to "C", 90 to "XC", 50 to "L", 40 to "XL",
        10 to "X", 9 to "IX", 5 to "V", 4 to "IV", 1 to "I"
    )

    fun get(string: String): Int? {
        val upper = string.uppercase()
        var i = 0
        var result = 0

        for ((value, symbol) in list) {
            while (upper.startsWith(symbol, i)) {
                result += value
                i += symbol.length
            }
        }

        // Null unless every character was consumed and the sum is positive, so empty input gives
        // null; "IIII" still parses as 4.
        return if (i == upper.length && result > 0) result else null
    }

    fun get(i: Int): String {
        var num = i
        val builder = StringBuilder()

        // 1994 yields M, CM, XC, IV; zero or negatives give an empty string.
        for ((number, roman) in list) {
            while (num >= number) {
                builder.append(roman)
                num -= number
            }
        }

        return builder.toString()
    }

}
