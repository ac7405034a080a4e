/*
 * Checks a GitHub repository's releases for a version newer than the installed one. The release
 * list is fetched as JSON through the shared http helper. findRelease then picks a release,
 * compares its tag with the current version and looks for a jar built for this game version. The
 * result is null when no newer release exists.
 */
package foo.starred.updater.logic.source.impl

import com.google.gson.JsonParser
import foo.starred.updater.logic.data.Version
import foo.starred.updater.logic.source.base.IUpdateSource
import foo.starred.updater.logic.source.data.UpdateSourceData
import java.util.concurrent.CompletableFuture
import kotlin.jvm.optionals.getOrNull
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.SharedConstants

/**
 * id defaults to the part of repo after the last slash, so "owner/mymod" gives "mymod"; name falls
 * back to id when no mod with that id is loaded.
 */
class GitHubUpdateSource(
    val repo: String,
    override val id: String = repo.substringAfterLast('/'),
    override val name: String = FabricLoader.getInstance().getModContainer(id).getOrNull()?.metadata?.name ?: id,
    override val minecraft: String = SharedConstants.getCurrentVersion().name(),
) : IUpdateSource {

    /**
     * Any network, HTTP or JSON failure fails the future, which Main.track logs.
     */
    override fun check(current: String): CompletableFuture<UpdateSourceData?> =
        http("https://api.github.com/repos/$repo/releases")
            .thenApply { res -> findRelease(current, res) }

    private fun findRelease(current: String, res: String): UpdateSourceData? {
        val releases = JsonParser.parseString(res).asJsonArray
        if (releases.isEmpty) return null

        // The first release not flagged as a prerelease wins, and a missing flag counts as stable;
        // if every release is a prerelease, the first entry is used.
        val release = releases
            .firstOrNull { !(it.asJsonObject.get("prerelease")?.asBoolean ?: false) }
            ?.asJsonObject ?: releases[0].asJsonObject

        val tag = release.get("tag_name")?.asString ?: release.get("name")?.asString ?: return null
        // Only a tag strictly newer than current by Version's ordering is reported, and a release
        // with neither tag_name nor name reports nothing.
        if (Version(tag) <= Version(current)) return null

        val body = release.get("body")?.takeUnless { it.isJsonNull }?.asString ?: "No release notes provided."
        val page = release.get("html_url")?.asString ?: "https://github.com/$repo/releases"

        val jars = release.getAsJsonArray("assets")
            ?.map { it.asJsonObject }
            ?.filter { it.get("name")?.asString?.endsWith(".jar") == true }
            ?: emptyList()
        // Fall back to the minor version (e.g. 1.20 for 1.20.4) when no jar names the exact version
        val jar = jars.find { it.get("name")?.asString?.contains(minecraft) == true }
            ?: if (minecraft.count { it == '.' } == 2)
                // Only three-part versions get this fallback; for "1.21" no second search happens
                // and jar stays null.
                jars.find { it.get("name")?.asString?.contains(minecraft.substringBeforeLast('.')) == true }
            else null

        // With no matching jar, download and filename are null but the release page is still
        // given.
        return UpdateSourceData(id, name, current, tag, body, jar?.get("browser_download_url")?.asString, page, jar?.get("name")?.asString)
    }
}
