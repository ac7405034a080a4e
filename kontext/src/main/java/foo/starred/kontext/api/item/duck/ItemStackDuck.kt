/*
 * Accessors for data held on a stack, one value by integer id or the whole array.
 */
package foo.starred.kontext.api.item.duck

/**
 * [ItemStackDuck] defines a duck for [ItemStack].
 */
interface ItemStackDuck {

	fun `kontext$data`(id: Int): Any?
	fun `kontext$data`(id: Int, value: Any?)
	fun `kontext$data`(): Array<Any?>
	fun `kontext$data`(data: Array<Any?>)

}
