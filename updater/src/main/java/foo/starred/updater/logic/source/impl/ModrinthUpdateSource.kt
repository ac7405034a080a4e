/*
 * Asks the Modrinth API whether one project has a version newer than the installed one, and turns
 * the chosen version entry into update data. The constructor takes the display name from the
 * installed mod's metadata, or capitalizes the id if that mod isn't found, and defaults the game
 * version to the running Minecraft version. check builds the query URL, fetches it through http,
 * picks the first release entry and returns data only when that entry's version_number is strictly
 * newer.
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

class ModrinthUpdateSource(
	val project: String,
	override val id: String = project,
	override val name: String = FabricLoader.getInstance().getModContainer(id).getOrNull()?.metadata?.name
		?: id.replaceFirstChar { it.uppercase() },
	override val minecraft: String = SharedConstants.getCurrentVersion().name(),
	val loader: String = "fabric"
) : IUpdateSource {

	override fun check(current: String): CompletableFuture<UpdateSourceData?> {
		val endpoint = StringBuilder()
			.append("https://api.modrinth.com/v2/project/$project/version")

		val params = mutableListOf<String>()
		if (loader.isNotEmpty()) {
			// The encoded value is a one-element JSON array, ["fabric"] by default.
			params.add("loaders=%5B%22$loader%22%5D")
		}
		if (minecraft.isNotEmpty()) {
			params.add("game_versions=%5B%22$minecraft%22%5D")
		}

		// With both loader and minecraft empty, no filter is sent and every version of the project
		// is listed.
		if (params.isNotEmpty()) {
			endpoint.append("?").append(params.joinToString("&"))
		}

		// Any HTTP, parse or field-type failure fails the future, which Main.track logs.
		return http(endpoint.toString())
			.thenApply { response ->
				val json = JsonParser.parseString(response).asJsonArray
				if (json.isEmpty) return@thenApply null

				// Entries without a version_type count as releases; fall back to the first entry otherwise
				val latest = json.firstOrNull { version ->
					(version.asJsonObject.get("version_type")?.asString ?: "release") == "release"
				}?.asJsonObject ?: json[0].asJsonObject

				val tag = latest["version_number"]?.asString ?: return@thenApply null

				// Equal or older versions, by Version ordering, mean no update.
				if (Version(tag) <= Version(current)) return@thenApply null

				// A JSON null changelog is caught here because asString on JsonNull throws.
				val body = latest["changelog"]?.takeUnless { it.isJsonNull }?.asString ?: "No changelog provided."
				val versionId = latest["id"]?.asString ?: ""
				val releasePage = "https://modrinth.com/mod/$project/version/$versionId"

				val files = latest.getAsJsonArray("files")
				// The first file that is either marked primary or ends in .jar wins, so a jar
				// listed before the primary file is chosen. Without a files array, url and
				// filename stay null.
				val primary = files?.map { it.asJsonObject }?.firstOrNull {
					it["primary"]?.asBoolean == true ||
						it["filename"]?.asString?.endsWith(".jar") == true
				}

				val url = primary?.get("url")?.asString
				val filename = primary?.get("filename")?.asString

				UpdateSourceData(
					id = id,
					name = name,
					current = current,
					new = tag,
					changelog = body,
					download = url,
					page = releasePage,
					filename = filename
				)
			}
	}
}
