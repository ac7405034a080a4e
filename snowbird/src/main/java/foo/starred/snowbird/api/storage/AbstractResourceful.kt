/*
 * Turns paths under one namespace into identifiers and game resources, and opens classpath
 * streams.
 */
package foo.starred.snowbird.api.storage

import foo.starred.kontext.abstraction.client.extension.client
import java.io.InputStream
import net.minecraft.resources.Identifier
import net.minecraft.server.packs.resources.Resource

open class AbstractResourceful(val namespace: String) {

    /**
     * Optional.get throws when the resource manager has no such resource.
     */
    @Suppress("UsagesOfObsoleteApi")
    fun resource(path: String): Resource =
        client.resourceManager.getResource(identify(path)).get()

    /**
     * Ignores namespace; a relative path resolves against this class's package.
     */
    fun stream(path: String): InputStream =
        AbstractResourceful::class.java.getResourceAsStream(path) ?: error("Could not find resource: $path")

    fun identify(path: String): Identifier =
        Identifier.fromNamespaceAndPath(namespace, path)

    fun minecraft(path: String): Identifier =
        Identifier.withDefaultNamespace(path)

}
