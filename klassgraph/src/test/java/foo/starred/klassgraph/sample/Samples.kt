/*
 * A runtime-kept marker annotation and a small Shape hierarchy, two classes marked.
 */
package foo.starred.klassgraph.sample

@Retention(AnnotationRetention.RUNTIME)
annotation class Mark

interface Shape
abstract class Round : Shape
@Mark class Circle : Round()
@Mark class Plain
class Square : Shape
