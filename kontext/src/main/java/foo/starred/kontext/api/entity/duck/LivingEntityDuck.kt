/*
 * The last health value the server sent for a living entity.
 */
package foo.starred.kontext.api.entity.duck

interface LivingEntityDuck {
    fun `kontext$serverHealth`(): Float
    fun `kontext$serverHealth`(health: Float)
}
