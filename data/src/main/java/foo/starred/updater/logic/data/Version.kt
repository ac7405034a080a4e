/*
 * Splits a version string into numeric major, minor and patch plus a pre-release label and number
 * in the constructor. compareTo then orders versions by those numbers, then by label rank, then by
 * the trailing number.
 */
package foo.starred.updater.logic.data

/**
 * Parses version strings such as "v1.2.3-beta4+build" and orders them.
 * A release ranks above any pre-release of the same major.minor.patch.
 */
class Version(val raw: String) : Comparable<Version> {
    val major: Int
    val minor: Int
    val patch: Int
    val type: String
    val int: Int

    init {
        val clean = raw.trim().removePrefix("v").removePrefix("V")
        val core = clean.substringBefore('+')
        val preIndex = core.indexOf('-')
        val numbers = if (preIndex == -1) core else core.substring(0, preIndex)
        val pre = if (preIndex == -1) "" else core.substring(preIndex + 1)

        // Non-numeric or missing parts become 0, so "1.x" parses as 1.0.0.
        val parts = numbers.split('.').map { it.toIntOrNull() ?: 0 }
        major = parts.getOrElse(0) { 0 }
        minor = parts.getOrElse(1) { 0 }
        patch = parts.getOrElse(2) { 0 }

        type = if (pre.isEmpty()) {
            ""
        } else {
            val head = pre.takeWhile { !it.isDigit() }
            // Only leading non-digits form the label, so "rc.1" gives type "rc" and int 1, while
            // "-4" gives "pre" and 4.
            head.lowercase().removeSuffix(".").ifEmpty { "pre" }
        }
        val tail = pre.dropWhile { !it.isDigit() }
        int = tail.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
    }

    /**
     * Unrecognised labels, including "pre", rank 0, below alpha.
     */
    private fun weight(): Int = when (type) {
        "" -> 4
        "rc", "r" -> 3
        "b", "beta" -> 2
        "a", "alpha" -> 1
        else -> 0
    }

    override fun compareTo(other: Version): Int {
        if (major != other.major) return major.compareTo(other.major)
        if (minor != other.minor) return minor.compareTo(other.minor)
        if (patch != other.patch) return patch.compareTo(other.patch)

        val w = weight()
        val ow = other.weight()
        if (w != ow) return w.compareTo(ow)

        // Equal label ranks compare trailing numbers, so beta2 precedes b10.
        return int.compareTo(other.int)
    }

    override fun toString(): String = raw
}
