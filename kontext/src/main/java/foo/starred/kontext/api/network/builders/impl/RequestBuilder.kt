/*
 * Sends an HTTP request with a chosen method and passes the response text to a success callback,
 * decoded into the type the caller asks for. Chained setters fill in the headers, body and
 * callbacks. run opens the connection through connect and writes the body only for POST, PUT or
 * PATCH. It turns any non-2xx status into an HttpException that carries the server's error text,
 * then reads the response, unzipping it when gzip applies. The connection is disconnected whether
 * the call succeeds or fails.
 */
package foo.starred.kontext.api.network.builders.impl

import com.google.gson.JsonParser
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import foo.starred.kontext.Kontext
import foo.starred.kontext.api.network.WebUtils
import foo.starred.kontext.api.network.rebased
import foo.starred.kontext.api.network.builders.base.BaseBuilder
import foo.starred.kontext.api.network.data.HttpException

import java.net.HttpURLConnection
import java.net.URI
import java.util.zip.GZIPInputStream

class RequestBuilder internal constructor(
    private val uri: String,
    private val method: String,
    log: Boolean,
    api: WebUtils
) : BaseBuilder(log, api.logger) {

    val headers: MutableMap<String, String> = mutableMapOf("User-Agent" to "Mozilla/5.0 (${api.name})")
    var success: (String) -> Unit = {}
    var body: String? = null
    override var error: (Exception) -> Unit = {}
    override val message: String = "Sent $method request to $uri"

    fun headers(vararg pairs: Pair<String, String>): RequestBuilder {
        headers.putAll(pairs)
        return this
    }

    fun body(data: Any): RequestBuilder {
        body = when (data) {
            is String -> data
            else -> Kontext.GSON.toJson(data)
        }
        // Every body, even a plain String, marks the request as JSON. To send another content
        // type, call headers after body, because putAll replaces this entry.
        headers["Content-Type"] = "application/json"
        return this
    }

    /**
     * The block is wrapped into a String callback. For String the raw text is passed through,
     * JsonObject is parsed by JsonParser, and any other T goes through Gson with a reified
     * TypeToken, so a type such as List<Foo> keeps its element type. The result is given to block
     * as both receiver and argument.
     */
    inline fun <reified T> success(crossinline block: T.(T) -> Unit): RequestBuilder {
        success = {
            val result = (when (T::class) {
                String::class      -> it
                JsonObject::class  -> JsonParser.parseString(it).asJsonObject
                else               -> Kontext.GSON.fromJson(it, object : TypeToken<T>() {}.type)
            }) as T
            block(result, result)
        }
        return this
    }

    fun error(block: (Exception) -> Unit): RequestBuilder {
        error = block
        return this
    }

    override suspend fun run() {
        val conn = connect()
        try {
            // A body set on GET or any other method outside bodyMethods is not sent.
            if (body != null && bodyMethods.contains(method)) {
                conn.doOutput = true
                conn.outputStream.use { it.write(body!!.toByteArray(Charsets.UTF_8)) }
            }

            val code = conn.responseCode
            if (code !in 200..299) {
                logger.warn("Error in $method for $uri \u2192 $code")
                // When errorStream is null, the exception message falls back to the status, for
                // example "HTTP 500".
                val text = conn.errorStream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                    ?: "HTTP $code"
                throw HttpException(text, code)
            }

            val stream = conn.inputStream
            // Decompress when gzip was requested via the URI or announced by the server
            val input = if (uri.contains("gzip=true") || conn.contentEncoding.equals("gzip", true)) {
                GZIPInputStream(stream)
            } else {
                stream
            }

            val text = input.bufferedReader(Charsets.UTF_8).use { it.readText() }

            if (log) {
                logger.info("Success in $method for $uri \u2192 $code (${text.length} bytes)")
            }

            success(text)
        } finally {
            conn.disconnect()
        }
    }

    private fun connect(): HttpURLConnection {
        val conn = URI(uri.rebased()).toURL().openConnection() as HttpURLConnection
        if (uri.contains("gzip=true")) {
            conn.setRequestProperty("Accept-Encoding", "gzip")
        }
        conn.setRequestProperty("Accept", "*/*")
        headers.forEach { (key, value) -> conn.setRequestProperty(key, value) }
        conn.connectTimeout = 15_000
        conn.readTimeout = 45_000
        conn.requestMethod = method
        return conn
    }

    companion object {
        // Methods that send the request body
        private val bodyMethods = setOf("POST", "PUT", "PATCH")
    }
}
