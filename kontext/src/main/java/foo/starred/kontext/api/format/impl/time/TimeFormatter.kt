/*
 * Converts counts of seconds to and from text. duration breaks a count into day, hour, minute and
 * second parts, and hands values under a minute to seconds. format and unformat write and read
 * colon-separated clock strings. parse adds up every number-plus-unit match of DURATION_SHORT. The
 * only state shared between the methods is that regex.
 */
package foo.starred.kontext.api.format.impl.time

object TimeFormatter
{
    fun duration(seconds: Number, short: Boolean = false, decimals: Int = 0): String
    {
        // The fraction is truncated toward zero before the parts are split, e.g. 3725.9 becomes
        // 3725, which gives 1h 2m 5s.
        val total = seconds.toDouble().toLong()

        val days  = total / 86400
        val hours = (total % 86400) / 3600
        val minutes = (total % 3600) / 60
        val secs = total % 60

        // The fraction is kept only when decimals is set, e.g. 12.34 with decimals 1 gives
        // "12.3s". finalSecs is used only by the under-a-minute branch.
        val finalSecs = if (decimals > 0)
            seconds.toDouble() % 60
        else
            secs.toDouble()

        // Negative inputs also take this branch, because any total below 60 passes this check.
        if (total < 60)
        {
            return this.seconds(finalSecs, decimals)
        }

        // Short form keeps only the largest nonzero unit, e.g. 90061 gives "1d".
        if (short)
        {
            return when
            {
                days > 0  -> "${days}d"
                hours > 0 -> "${hours}h"
                else -> "${minutes}m"
            }
        }

        // Zero parts are skipped and the trailing space is trimmed, so 3600 gives "1h".
        return buildString {
            if (days > 0) append("${days}d ")
            if (hours > 0) append("${hours}h ")
            if (minutes > 0) append("${minutes}m ")
            if (secs > 0) append("${secs}s")
        }.trimEnd()
    }

    fun seconds(seconds: Number, decimals: Int = 0): String =
        if (decimals > 0)
        {
            val format = "%.${decimals}f"
            String.format(format, seconds.toDouble()) + "s"
        }
        else
        {
            // toInt truncates, so 59.9 gives "59s".
            val truncated = seconds.toInt()
            "${truncated}s"
        }

    fun parse(string: String): Double
    {
        // Input is lowercased so "1H" also matches. Text between matches is ignored, so "1h 30m"
        // gives 5400.0, and a string with no match gives 0.0.
        return DURATION_SHORT.findAll(string.lowercase())
           .map { it.destructured }
           .map { (value, unit) -> value.toDouble() to unit }
           .fold(0.0) { acc, (value, unit) ->
               acc + when (unit)
               {
                   "d" ->  value * 24 * 60 * 60 // Days
                   "h" ->  value * 60 * 60      // Hours
                   "m" ->  value * 60           // Minutes
                   "s" ->  value                // Seconds
                   else -> 0.0
               }
           }
    }

    fun format(number: Number, hours: Boolean = true): String
    {
        // The hour part is not capped, so 90000 gives "25:00:00". With hours false the hours are
        // dropped entirely, so 3725 gives "02:05".
        val total = number.toInt()
        val hourPart = total / 3600
        val minutes = (total % 3600) / 60
        val seconds = total % 60
        return if (hours) "%02d:%02d:%02d".format(hourPart, minutes, seconds) else "%02d:%02d".format(minutes, seconds)
    }

    fun unformat(string: String): Double =
       string.split(':').map(String::toDouble).let {
           when(it.size)
           {
               3 -> it[0] * 3600 + it[1] * 60 + it[2]
               2 -> it[0] * 60 + it[1]
               1 -> it[0]
               else -> 0.0
           }
    }

    // Group one is a whole or decimal number and group two is one unit letter. parse destructures
    // these two groups.
    val DURATION_SHORT = Regex("(\\d+(?:\\.\\d+)?)([dhms])")
}
