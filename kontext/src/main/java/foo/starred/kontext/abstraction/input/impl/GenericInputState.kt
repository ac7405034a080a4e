/*
 * Sends key queries to the keyboard or mouse state according to the key's type, and gives keys
 * readable names. A key whose code equals the unknown key's counts as unbound and always reads as
 * not pressed, as does any type other than keyboard or mouse.
 */
package foo.starred.kontext.abstraction.input.impl

import com.mojang.blaze3d.platform.InputConstants
import foo.starred.kontext.abstraction.client.option.MinecraftOptions
import foo.starred.kontext.abstraction.input.base.IInputState
import net.minecraft.client.KeyMapping

object GenericInputState : IInputState {
	override fun pressed(key: InputConstants.Key): Boolean {
		if (bound(key.value)) {
			return when (key.type) {
				InputConstants.Type.KEYSYM -> KeyboardInputState.pressed(key)
				InputConstants.Type.MOUSE -> MouseInputState.pressed(key)
				else -> false
			}
		}

		return false
	}
	
	fun name(key: InputConstants.Key) = when (key.type) {
		InputConstants.Type.KEYSYM -> key.displayName.string
		InputConstants.Type.MOUSE -> "Mouse ${key.value}"
		else -> "Unknown"
	}
	
	fun bound(key: Int) = key != InputConstants.UNKNOWN.value
	fun press(key: InputConstants.Key, down: Boolean) = KeyMapping.set(key, down)
	/**
	 * The mapping is first resolved to the key it is bound to, then that key's state is set.
	 */
	fun press(mapping: KeyMapping, down: Boolean) = KeyMapping.set(MinecraftOptions.findBound(mapping), down)
}
