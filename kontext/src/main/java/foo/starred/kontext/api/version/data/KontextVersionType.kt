/*
 * Maps a version tag word, case-insensitively, to a ranked kind, with UNKNOWN as the fallback.
 */
package foo.starred.kontext.api.version.data

enum class KontextVersionType(val weight: Int, val prefix: Set<String>) {
    UNKNOWN(0, emptySet()),
    ALPHA(1, setOf("a", "alpha")),
    BETA(2, setOf("b", "beta")),
    CANDIDATE(3, setOf("rc")),
    /**
     * The empty prefix lets RELEASE match a tag word of "".
     */
    RELEASE(4, setOf("")),
    REVISION(5, setOf("r", "revision"));

    companion object {
        operator fun get(string: String): KontextVersionType {
            val s = string.lowercase()
            return entries.firstOrNull { s in it.prefix } ?: UNKNOWN
        }
    }
}
