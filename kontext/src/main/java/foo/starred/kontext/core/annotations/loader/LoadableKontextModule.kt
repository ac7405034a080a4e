/*
 * Marks a class that KontextAnnotationLoader loads at start, by ascending priority.
 */
package foo.starred.kontext.core.annotations.loader

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class LoadableKontextModule(val priority: Int = 0)
