/*
 * Parses a loose semantic version string into numeric parts plus a pre-release kind and stage.
 * Versions are ordered by those fields rather than by their text.
 */
package foo.starred.kontext.api.version.impl

import foo.starred.kontext.api.version.data.KontextVersionType

data class KontextVersion(val raw: String) : Comparable<KontextVersion> {

    val major: Int
    val minor: Int
    val patch: Int
    val type: KontextVersionType
    val stage: Int

    init {
        var version = raw.trim()

        version = version
            .removePrefix("v")
            .removePrefix("V")

        // Build metadata after '+' is dropped, and the first '-' splits numbers from the tag, e.g.
        // "v1.2.3-rc.2+b7" gives "1.2.3" and "rc.2".
        val mainPart = version.substringBefore('+')
        val hyphenIndex = mainPart.indexOf('-')

        val numberMainPart: String
        val tagMainPart: String

        if (hyphenIndex == -1) {
            numberMainPart = mainPart
            tagMainPart = ""
        } else {
            numberMainPart = mainPart.substring(0, hyphenIndex)
            tagMainPart = mainPart.substring(hyphenIndex + 1)
        }

        // Non-numeric or missing components become 0, so "1.x" yields 1.0.0.
        val components = numberMainPart
            .split('.')
            .map { it.toIntOrNull() ?: 0 }

        major = components.getOrElse(0) { 0 }
        minor = components.getOrElse(1) { 0 }
        patch = components.getOrElse(2) { 0 }

        type = if (tagMainPart.isNotEmpty()) {
            // The leading letters name the kind: "rc.2" becomes "rc" once its trailing dot is
            // removed, giving CANDIDATE.
            val value = tagMainPart
                .takeWhile { ! it.isDigit() }
                .lowercase()
                .removeSuffix(".")

            KontextVersionType[value]
        } else {
            KontextVersionType.RELEASE
        }

        // The first run of digits in the tag, so "rc.2" gives 2 and a tag with no digits gives 0.
        stage = tagMainPart
            .dropWhile { ! it.isDigit() }
            .takeWhile { it.isDigit() }
            .toIntOrNull()
            ?: 0
    }

    override fun compareTo(other: KontextVersion): Int {
        if (this.major != other.major) {
            return this.major.compareTo(other.major)
        }

        if (this.minor != other.minor) {
            return this.minor.compareTo(other.minor)
        }

        if (this.patch != other.patch) {
            return this.patch.compareTo(other.patch)
        }

        // This is only reached when the numbers match, so 1.0.0-rc.1 sorts before 1.0.0 because
        // CANDIDATE weighs 3 against RELEASE's 4.
        if (this.type.weight != other.type.weight) {
            return this.type.weight.compareTo(other.type.weight)
        }

        return this.stage.compareTo(other.stage)
    }

    override fun toString() = raw
}
