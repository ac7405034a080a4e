/*
 * Builds resource identifiers and loads resources, either for any namespace through the companion
 * or for the namespace held by an instance. Identifiers go to the client's resource manager, whose
 * Optional result is unwrapped with get(). The stream methods read from the classpath instead and
 * throw IllegalStateException when nothing is found there.
 */
package foo.starred.kontext.abstraction.identifier

import foo.starred.kontext.abstraction.client.extension.client
import net.minecraft.resources.Identifier
import net.minecraft.server.packs.resources.Resource

open class MinecraftIdentifier(val namespace: String) {
	companion object {
		/**
		 * get() throws when the resource manager has no resource for this identifier.
		 */
		fun resource(namespace: String, path: String): Resource = client.resourceManager.getResource(identify(namespace, path)).get()
		fun stream(path: String) = MinecraftIdentifier::class.java.getResourceAsStream(path) ?: throw IllegalStateException("Could not find resource: $path")
		fun identify(namespace: String, path: String): Identifier = Identifier.fromNamespaceAndPath(namespace, path)
		fun minecraft(path: String): Identifier = Identifier.withDefaultNamespace(path)
	}

	fun resource(path: String): Resource = client.resourceManager.getResource(identify(path)).get()
	fun stream(path: String) = MinecraftIdentifier::class.java.getResourceAsStream(path) ?: throw IllegalStateException("Could not find resource: $path")
	fun identify(path: String) = Identifier.fromNamespaceAndPath(namespace, path)
	fun minecraft(path: String): Identifier = Identifier.withDefaultNamespace(path)
}
