/*
 * Reads keyboard keys directly from the client window through InputConstants. States checks both
 * the left and the right variant of a key, so shift or control counts as held when either side is
 * down.
 */
package foo.starred.kontext.abstraction.input.impl

import com.mojang.blaze3d.platform.InputConstants
import foo.starred.kontext.abstraction.client.extension.client
import foo.starred.kontext.abstraction.input.base.IInputState
import org.lwjgl.glfw.GLFW

object KeyboardInputState : IInputState {
	object States {
		fun shift() = pressed(vanilla(GLFW.GLFW_KEY_LEFT_SHIFT)) || pressed(vanilla(GLFW.GLFW_KEY_RIGHT_SHIFT))
		fun control() = pressed(vanilla(GLFW.GLFW_KEY_LEFT_CONTROL)) || pressed(vanilla(GLFW.GLFW_KEY_RIGHT_CONTROL))
	}
	
	override fun pressed(key: InputConstants.Key) = InputConstants.isKeyDown(client.window, key.value)
	/**
	 * Turns a raw GLFW key code into a keyboard-type key, so it can be passed to pressed.
	 */
	fun vanilla(key: Int): InputConstants.Key = InputConstants.Type.KEYSYM.getOrCreate(key)
}
