/*
 * Describes an update source by mod id, display name and game version, and checks a given current
 * version for a newer release asynchronously. Calling init registers the source with Main.track,
 * taking the version from its argument, else from the loaded Fabric mod with this id, else
 * "1.0.0". Implementations fetch data through http, which sends every GET through the one client
 * held in the companion.
 */
package foo.starred.updater.logic.source.base

import foo.starred.kontext.api.network.rebased
import foo.starred.updater.Main
import foo.starred.updater.logic.source.data.UpdateSourceData
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.jvm.optionals.getOrNull
import net.fabricmc.loader.api.FabricLoader

interface IUpdateSource {
    val id: String
    val name: String
    val minecraft: String

    fun check(current: String): CompletableFuture<UpdateSourceData?>

    fun init(version: String? = null): IUpdateSource {
        Main.track(this, version
            ?: FabricLoader.getInstance().getModContainer(id).getOrNull()?.metadata?.version?.friendlyString
            ?: "1.0.0"
        )
        return this
    }

    companion object {
        private val client = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10))
            .followRedirects(HttpClient.Redirect.NORMAL)
            .build()
    }

    /**
     * A request that cannot be built, such as one with a malformed URI, comes back as a failed
     * future rather than an exception thrown to the caller.
     */
    fun http(url: String): CompletableFuture<String> = runCatching {
        HttpRequest.newBuilder().uri(URI.create(url.rebased()))
            .header("User-Agent", "starred/updater").header("Accept", "application/json")
            .timeout(Duration.ofSeconds(15)).GET().build()
            .let { client.sendAsync(it, HttpResponse.BodyHandlers.ofString()).thenApply(::parseBody) }
    }.getOrElse { CompletableFuture.failedFuture(it) }

    /**
     * Any status outside 2xx fails the future, so callers only ever get a successful body.
     */
    private fun parseBody(res: HttpResponse<String>): String =
        if (res.statusCode() in 200..299) res.body() else throw RuntimeException("HTTP ${res.statusCode()}")
}
