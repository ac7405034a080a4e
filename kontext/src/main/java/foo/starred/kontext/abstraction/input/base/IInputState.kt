/*
 * Defines a single query: whether a given input key is currently held.
 */
package foo.starred.kontext.abstraction.input.base

import com.mojang.blaze3d.platform.InputConstants

interface IInputState {
	fun pressed(key: InputConstants.Key): Boolean
}
