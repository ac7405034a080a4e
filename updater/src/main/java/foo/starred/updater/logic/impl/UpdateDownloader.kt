/*
 * Downloads a mod update jar into config/updater/jars and then starts a separate JVM worker that
 * gets the game pid, the jar being replaced, the downloaded jar and its destination in mods. When
 * no download URL is known, the update page is opened instead and the result counts as handled.
 * The get method checks the file name with within and sends an async request. Then download
 * streams the body to a temp file and moves it into place, find picks the jar to replace, and
 * launch extracts and starts the worker. Failures are logged, and the future then resolves to
 * false.
 */
package foo.starred.updater.logic.impl

import foo.starred.kontext.abstraction.client.impl.MinecraftClient
import foo.starred.kontext.api.network.rebased
import foo.starred.updater.Main
import foo.starred.updater.logic.source.data.UpdateSourceData

import java.io.File
import java.io.InputStream
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.time.Duration
import java.util.concurrent.CompletableFuture

import kotlin.jvm.optionals.getOrNull

import net.fabricmc.loader.api.FabricLoader
import net.minecraft.util.Util

object UpdateDownloader {
    /**
     * Redirect.NORMAL follows redirects except from HTTPS to HTTP.
     */
    private val client: HttpClient = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(15))
        .followRedirects(HttpClient.Redirect.NORMAL)
        .build()

    /**
     * Both directories are resolved and created once, when the object is first used; a failed
     * mkdirs is not reported.
     */
    private val mods = File(FabricLoader.getInstance().gameDir.toFile(), "mods").also { it.mkdirs() }
    private val jars = File(FabricLoader.getInstance().gameDir.toFile(), "config/updater/jars").also { it.mkdirs() }

    fun get(update: UpdateSourceData): CompletableFuture<Boolean> {
        // True here means the update was handed to the browser, not downloaded.
        val url = update.download ?: run {
            MinecraftClient.url(update.page)
            return CompletableFuture.completedFuture(true)
        }

        // For example, id "foo" and new "1.2" give "foo-1.2.jar".
        val name = update.filename ?: "${update.id}-${update.new}.jar"
        val target = File(mods, name)
        val file = File(jars, name)

        // The name comes from the update data, so a value like "../x.jar" must not be allowed to
        // write outside either directory.
        if (!within(mods, target) || !within(jars, file)) {
            Main.logger.error("Failed to download update for ${update.name} (${update.id}): invalid file name '$name'")
            return CompletableFuture.completedFuture(false)
        }

        val request = HttpRequest.newBuilder()
            .uri(URI.create(url.rebased()))
            .header("User-Agent", "starred/updater")
            .timeout(Duration.ofMinutes(2))
            .GET()
            .build()

        // A non-2xx status or an I/O error thrown inside download reaches exceptionally and turns
        // into false.
        return client.sendAsync(request, HttpResponse.BodyHandlers.ofInputStream())
            .thenApply { response -> download(name, file, update, target, response) }
            .exceptionally {
                Main.logger.error("Failed to download update for ${update.name} (${update.id}): ${it.message}", it)
                false
            }
    }

    private fun within(dir: File, file: File): Boolean {
        // A name containing a path separator changes when reduced to its last segment. The
        // canonical check then requires the file to sit directly in dir.
        if (File(file.name).name != file.name || file.name == "." || file.name == "..") return false
        return runCatching { file.canonicalFile.parentFile == dir.canonicalFile }.getOrDefault(false)
    }

    private fun find(update: UpdateSourceData, target: File): File? {
        val loaded = runCatching {
            FabricLoader.getInstance().getModContainer(update.id).getOrNull()?.origin?.paths?.firstOrNull()?.toFile()
        }.getOrNull()

        // Prefer the jar Fabric actually loaded for this mod id, but only when it lies directly in
        // mods.
        if (loaded != null && loaded.parentFile.canonicalFile == mods.canonicalFile && loaded.exists()) return loaded

        // Name prefix before the first digit; a jar whose own prefix is this or the mod id is an
        // older version of the same jar
        fun prefix(name: String) = name.takeWhile { !it.isDigit() }.trimEnd('-', '+', '.', '_')
        val base = prefix(target.name)

        // With target "foo-1.2.jar", the base is "foo", so "foo-1.1.jar" matches. If several jars
        // match, the one returned depends on listFiles order.
        return mods.listFiles { _, name ->
            name != target.name && name.endsWith(".jar") && prefix(name.removeSuffix(".jar")).let { own ->
                listOf(update.id, base).any { it.isNotEmpty() && own.equals(it, true) }
            }
        }?.firstOrNull()
    }

    private fun launch(old: File?, file: File, target: File) {
        runCatching {
            val java = File(System.getProperty("java.home"), "bin/java" + (if (Util.getPlatform() == Util.OS.WINDOWS) ".exe" else ""))

            // These returns leave launch without starting anything and without logging.
            if (!java.exists()) return

            val helper = extract() ?: return

            // Worker args: game pid, old jar (may be empty), downloaded jar, destination
            ProcessBuilder(
                java.absolutePath,
                "-jar",
                helper.absolutePath,
                ProcessHandle.current().pid().toString(),
                old?.absolutePath ?: "",
                file.absolutePath,
                target.absolutePath
            ).directory(jars).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        }.exceptionOrNull()?.let { Main.logger.error("Failed to launch updater worker", it) }
    }

    private fun extract(): File? {
        val file = File(jars, "worker.jar")
        // Failures are swallowed. If the resource is missing, a worker.jar extracted earlier is
        // still used when it exists.
        runCatching {
            javaClass.classLoader.getResourceAsStream("worker.jar")?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
        }
        return if (file.exists()) file else null
    }

    private fun download(
        name: String,
        file: File,
        update: UpdateSourceData,
        target: File,
        response: HttpResponse<InputStream>
    ): Boolean {
        if (response.statusCode() !in 200..299) {
            // Closing the body releases the connection before the error is raised.
            response.body().close()
            throw RuntimeException("HTTP ${response.statusCode()}")
        }

        // Writing to a temp file first keeps a partial download from taking the final name.
        val temp = File(jars, "$name.tmp")

        temp.outputStream().use { output ->
            response.body().use { input ->
                val buffer = ByteArray(8192)

                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                }
            }
        }
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)

        // Worker launch failures are only logged; the download still reports true.
        launch(find(update, target), file, target)

        return true
    }
}
