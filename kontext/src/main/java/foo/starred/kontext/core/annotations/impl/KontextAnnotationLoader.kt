/*
 * Finds classes annotated LoadableKontextModule under a package and loads each one, so their
 * static initializers run by ascending priority, then by name.
 */
package foo.starred.kontext.core.annotations.impl

import foo.starred.klassgraph.KlassGraph
import foo.starred.kontext.core.annotations.loader.LoadableKontextModule

object KontextAnnotationLoader {
    /**
     * A missing priority counts as 0, and ties fall back to the class name for a stable order.
     */
    private val comparator: Comparator<Class<*>> = compareBy(
        { it.getAnnotation(LoadableKontextModule::class.java)?.priority ?: 0 },
        { it.name }
    )

    fun init(pkg: String = "foo.starred.kontext") {
        KlassGraph.scan(KontextAnnotationLoader::class.java, pkg).use {
            it.annotated(LoadableKontextModule::class.java)
                .sortedWith(comparator)
                .forEach { klass ->
                    // Loading the class runs its static initialization
                    try {
                        // Anything thrown, a failing static initializer's error included, is
                        // swallowed, so one failing class does not stop the rest from loading.
                        Class.forName(klass.name)
                    } catch (_: Throwable) { }
                }
        }
    }

}
