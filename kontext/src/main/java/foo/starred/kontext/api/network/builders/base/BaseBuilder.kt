/*
 * Common part of the request and download builders: the log switch, the logger, the error block,
 * the message logged when sending, and the blocking work that WebUtils runs off the game thread.
 */
package foo.starred.kontext.api.network.builders.base

import org.slf4j.Logger

abstract class BaseBuilder(val log: Boolean, val logger: Logger) {
    abstract var error: (Exception) -> Unit
    abstract val message: String

    abstract suspend fun run()
}
