/*
 * Turns numbers into short K/M/B strings, parses such strings back, and renders grouped whole or
 * two-decimal text; abbreviate picks the scale and hands the scaled value to suffix, which trims
 * zeros.
 */
package foo.starred.kontext.api.format.impl.number

object NumberFormatter {

    fun abbreviate(number: Number, decimals: Int = 1): String {
        val numeric = number.toDouble()

        // Thresholds are checked largest first and negatives fall to the plain branch, so 1500
        // becomes suffix(1.5, "K", 1) = "1.5K".
        return when {
            numeric >= 1_000_000_000 -> suffix(numeric / 1_000_000_000, "B", decimals) // Billions
            numeric >= 1_000_000 -> suffix(numeric / 1_000_000, "M", decimals) // Millions
            numeric >= 1_000 -> suffix(numeric / 1_000, "K", decimals) // Thousands
            else -> if (numeric % 1.0 == 0.0) numeric.toInt().toString() else "%.${decimals}f".format(numeric)
        }
    }

    fun unabbreviate(string: String): Double {
        val normalized = string.trim().uppercase()

        val multiplier = when {
            normalized.endsWith("B") -> 1_000_000_000.0
            normalized.endsWith("M") -> 1_000_000.0
            normalized.endsWith("K") -> 1_000.0
            else -> 1.0
        }

        // Strip the suffix and parse the number
        val number = normalized.dropLastWhile { it in "KMB" }.toDouble()

        return number * multiplier
    }

    fun format(number: Number, decimals: Boolean): String {
        val numeric = number.toDouble()
        // A fractional value with decimals on gives "1,234.50"; otherwise toLong truncates, so
        // 1234.9 gives "1,234".
        return if (numeric % 1.0 != 0.0 && decimals) {
            "%,.2f".format(numeric)
        } else {
            "%,d".format(numeric.toLong())
        }
    }

    fun suffix(number: Number, suffix: String, decimals: Int): String {
        val numeric = number.toDouble()

        if (numeric % 1.0 == 0.0 && numeric < 100.0) {
            return "${numeric.toInt()}$suffix"
        }

        val formatted = "%.${decimals}f".format(numeric)
        // Only trailing zeros of a fractional part may be dropped
        if ('.' !in formatted) return formatted + suffix

        return formatted
            .trimEnd('0')
            .trimEnd('.')
            .plus(suffix)
    }

}
