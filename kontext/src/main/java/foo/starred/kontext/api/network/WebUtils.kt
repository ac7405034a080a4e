/*
 * Sends web requests and downloads off the game thread on Kontext.SCOPE. A failed request is
 * logged through this instance's logger and handed to the builder's error block, never thrown.
 */
package foo.starred.kontext.api.network

import foo.starred.kontext.Kontext
import foo.starred.kontext.api.network.builders.base.BaseBuilder
import foo.starred.kontext.api.network.builders.impl.DownloadBuilder
import foo.starred.kontext.api.network.builders.impl.RequestBuilder
import foo.starred.kontext.api.network.data.HttpRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.File
import java.net.URI

open class WebUtils(val name: String) {
    val logger: Logger = LoggerFactory.getLogger(name)

    fun request(url: String, method: HttpRequest = HttpRequest.GET, log: Boolean = false, block: RequestBuilder.() -> Unit): Job =
        send(RequestBuilder(url, method.name, log, this).apply(block))

    @JvmName("requestUrl")
    fun String.request(method: HttpRequest = HttpRequest.GET, log: Boolean = false, block: RequestBuilder.() -> Unit): Job =
        request(this, method, log, block)

    fun download(url: String, output: File, log: Boolean = false, block: DownloadBuilder.() -> Unit): Job =
        send(DownloadBuilder(url, output, log, this).apply(block))

    private fun send(builder: BaseBuilder): Job = Kontext.SCOPE.launch {
        if (builder.log) logger.info(builder.message)
        try {
            builder.run()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error("${builder.message} failed: ${e.message}")
            builder.error(e)
        }
    }
}

/**
 * With the system property starred.web.base set (e.g. http://127.0.0.1:8080), the scheme, host and
 * port of this URL are replaced by it; unset, the URL is returned unchanged.
 */
fun String.rebased(): String {
    val base = System.getProperty("starred.web.base")?.takeIf { it.isNotBlank() } ?: return this
    val uri = URI(this)
    return base.trimEnd('/') + (uri.rawPath ?: "") + (uri.rawQuery?.let { "?$it" } ?: "") + (uri.rawFragment?.let { "#$it" } ?: "")
}
