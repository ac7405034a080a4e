/*
 * Accessors for data held on an entity, one value by integer id or the whole array.
 */
package foo.starred.kontext.api.entity.duck

interface EntityDuck {
    fun `kontext$data`(id: Int): Any?
    fun `kontext$data`(id: Int, value: Any?)
    fun `kontext$data`(): Array<Any?>
    fun `kontext$data`(data: Array<Any?>)
}
