/*
 * Runs a block and swallows only the throwable types it is asked to match. It rethrows anything
 * else unchanged and can log a swallowed one as a warning. The variants differ only in how many
 * reified types they match; the no-parameter one matches Exception, so Errors still propagate.
 */
package foo.starred.kontext.util

import foo.starred.kontext.Kontext

/**
 * Run a method and safely catch [Exception]s thrown without any input parameters.
 */
@JvmName("safely\$noParam")
inline fun safelyNoParam(log: Boolean = false, fn: () -> Unit) {
    try {
        fn()
    } catch (e: Throwable) {
        // Catching Throwable and rethrowing lets Errors such as OutOfMemoryError through.
        if (e !is Exception) throw e

        if (log) Kontext.LOGGER.warn("Caught error while running method!", e)
    }
}

/**
 * Run a method and safely catch one type of [Throwable]s thrown without any input parameters.
 */
@JvmName("safely\$one")
inline fun <reified E: Throwable> safelyOne(log: Boolean = false, fn: () -> Unit) {
    try {
        fn()
    } catch (e: Throwable) {
        // The reified type makes this runtime check use the caller's real type, which requires the
        // function to be inline.
        if (e !is E) throw e

        if (log) Kontext.LOGGER.warn("Caught error while running method!", e)
    }
}

/**
 * Run a method and safely catch two type of [Throwable]s thrown without any input parameters.
 */
@JvmName("safely\$two")
inline fun <reified E1: Throwable, reified E2: Throwable> safelyTwo(log: Boolean = false, fn: () -> Unit) {
    try {
        fn()
    } catch (e: Throwable) {
        if (e !is E1 && e !is E2) throw e

        if (log) Kontext.LOGGER.warn("Caught error while running method!", e)
    }
}

/**
 * Run a method and safely catch three type of [Throwable]s thrown without any input parameters.
 */
@JvmName("safely\$three")
inline fun <reified E1: Throwable, reified E2: Throwable, reified E3: Throwable> safelyThree(log: Boolean = false, fn: () -> Unit) {
    try {
        fn()
    } catch (e: Throwable) {
        // For example, with three types given, an exception matching any one of them is swallowed.
        if (e !is E1 && e !is E2 && e !is E3) throw e

        if (log) Kontext.LOGGER.warn("Caught error while running method!", e)
    }
}
