/*
 * Reads mouse buttons from GLFW on the client window and exposes the cursor position as floats.
 * The position is either raw or scaled through the window, and it is read again on each access.
 */
package foo.starred.kontext.abstraction.input.impl

import com.mojang.blaze3d.platform.InputConstants
import foo.starred.kontext.abstraction.client.extension.client
import foo.starred.kontext.abstraction.input.base.IInputState
import org.lwjgl.glfw.GLFW

object MouseInputState : IInputState {
	object Position {
		object Raw {
			val x get() = client.mouseHandler.xpos.toFloat()
			val y get() = client.mouseHandler.ypos.toFloat()
		}
		
		object Scaled {
			val x get() = client.mouseHandler.getScaledXPos(client.window).toFloat()
			val y get() = client.mouseHandler.getScaledYPos(client.window).toFloat()
		}
	}
	
	/**
	 * GLFW_PRESS is 1 and GLFW_REPEAT is 2, and either counts as held; any other value counts as
	 * released.
	 */
	override fun pressed(key: InputConstants.Key) = GLFW.glfwGetMouseButton(client.window.handle(), key.value).let { it == GLFW.GLFW_PRESS || it == GLFW.GLFW_REPEAT }
	fun vanilla(key: Int): InputConstants.Key = InputConstants.Type.MOUSE.getOrCreate(key)
}
