/*
 * Answers mouse button queries by polling GLFW directly on the client window handle, and builds
 * mouse keys from button numbers. It also exposes the cursor position, both as raw window
 * coordinates and scaled through the window.
 */
package foo.starred.snowbird.api.inputs.impl

import com.mojang.blaze3d.platform.InputConstants

import foo.starred.kontext.abstraction.client.extension.client
import foo.starred.snowbird.api.inputs.base.IInputState

import org.lwjgl.glfw.GLFW

object MouseInputState : IInputState {
    override fun pressed(key: InputConstants.Key): Boolean {
        // The key value is passed straight to GLFW as the button index, so it must be a valid
        // mouse button number.
        val state = GLFW.glfwGetMouseButton(client.window.handle(), key.value)
        // Press and repeat both count as held, and release does not.
        return state == GLFW.GLFW_PRESS || state == GLFW.GLFW_REPEAT
    }

    fun vanilla(key: Int): InputConstants.Key {
        return InputConstants.Type.MOUSE.getOrCreate(key)
    }

    object Position {
        object Raw {
            /**
             * Each access reads the current cursor position again and narrows the double to Float.
             */
            val x: Float
                get() = client.mouseHandler.xpos().toFloat()

            val y: Float
                get() = client.mouseHandler.ypos().toFloat()
        }

        object Scaled {
            /**
             * Scaled coordinates are converted through the client window, not taken as raw window
             * pixels.
             */
            val x: Float
                get() = client.mouseHandler.getScaledXPos(client.window).toFloat()

            val y: Float
                get() = client.mouseHandler.getScaledYPos(client.window).toFloat()
        }
    }
}
