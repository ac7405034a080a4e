package foo.starred.snowbird.api.storage

import foo.starred.snowbird.api.getClient
import java.io.InputStream
import net.minecraft.resources.Identifier
import net.minecraft.server.packs.resources.Resource

open class AbstractResourceful(val namespace: String) {
    /**
     * Optional.get() throws when the resource manager has no resource for this identifier.
     */
    fun resource(path: String): Resource = getClient().resourceManager.getResource(identify(path)).get()
    /**
     * Paths without a leading slash resolve against this class's package on the classpath.
     */
    fun stream(path: String): InputStream = AbstractResourceful::class.java.getResourceAsStream(path)
        ?: error("Could not find resource: $path")
    fun identify(path: String): Identifier = Identifier.fromNamespaceAndPath(namespace, path)
    fun minecraft(path: String): Identifier = Identifier.withDefaultNamespace(path)
}
