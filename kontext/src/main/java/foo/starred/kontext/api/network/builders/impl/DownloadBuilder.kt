/*
 * Streams the body of an HTTP GET response into a file and reports progress as bytes arrive. The
 * setters return the same builder, so headers and callbacks can be chained before run executes.
 * run sends the headers, checks the status, copies the stream to the file and then calls the
 * completion callback. The connection is disconnected in every case.
 */
package foo.starred.kontext.api.network.builders.impl

import foo.starred.kontext.api.network.WebUtils
import foo.starred.kontext.api.network.rebased
import foo.starred.kontext.api.network.builders.base.BaseBuilder
import foo.starred.kontext.api.network.data.HttpException

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URI

class DownloadBuilder internal constructor(
    private val url: String,
    private val output: File,
    log: Boolean, api: WebUtils
) : BaseBuilder(log, api.logger) {

    private val headers = mutableMapOf("User-Agent" to "Mozilla/5.0 (${api.name})")
    private var progress: (Long, Long) -> Unit = { _, _ -> }
    private var complete: (File) -> Unit = { _ -> }

    override var error: (Exception) -> Unit = {}
    override val message: String = "Starting download from $url \u2192 ${output.name}"

    fun headers(vararg pairs: Pair<String, String>): DownloadBuilder = apply {
        headers.putAll(pairs)
    }

    fun progress(block: (Long, Long) -> Unit): DownloadBuilder = apply {
        this.progress = block
    }

    fun success(block: (File) -> Unit): DownloadBuilder = apply {
        this.complete = block
    }

    fun error(block: (Exception) -> Unit): DownloadBuilder = apply {
        this.error = block
    }

    override suspend fun run() {
        val connection = URI(url.rebased()).toURL().openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 45_000
            headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
            connection.requestMethod = "GET"

            val code = connection.responseCode
            // Any status outside 2xx throws before the output file is opened, so a failed request
            // never creates or truncates the file; a 404, for example, carries the message "HTTP
            // 404".
            if (code !in 200..299) throw HttpException("HTTP ${connection.responseCode}", connection.responseCode)

            // When the server sends no length this is -1, so progress callbacks then receive -1 as
            // the total.
            val total = connection.contentLengthLong
            var read: Long = 0

            connection.inputStream.use { input ->
                FileOutputStream(output).use { out ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var n: Int
                    // The loop writes only the n bytes filled in each round, so a final partial
                    // read of 300 bytes writes 300 bytes, not the whole buffer.
                    while (input.read(buffer).also { n = it } != -1) {
                        out.write(buffer, 0, n)
                        read += n
                        // This reports the running count, so chunks of 100 and 50 bytes give (100,
                        // total) and then (150, total).
                        progress.invoke(read, total)
                    }
                }
            }

            if (log) logger.info("Download complete: ${output.name} (${output.length()} bytes)")
            // This runs only after both streams have been closed by use, so the file is fully
            // written when the callback reads it.
            complete.invoke(output)
        } finally {
            connection.disconnect()
        }
    }

}
