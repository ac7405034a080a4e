/*
 * Answers keyboard queries against the client window and builds keyboard keys from GLFW key codes;
 * the nested modifier checks combine left and right keys through those two methods.
 */
package foo.starred.snowbird.api.inputs.impl

import com.mojang.blaze3d.platform.InputConstants

import foo.starred.kontext.abstraction.client.extension.client
import foo.starred.snowbird.api.inputs.base.IInputState

import org.lwjgl.glfw.GLFW

object KeyboardInputState : IInputState {
    override fun pressed(key: InputConstants.Key): Boolean {
        // Asks the platform input layer whether this key code is down in the client window.
        return InputConstants.isKeyDown(client.window, key.value)
    }

    fun vanilla(key: Int): InputConstants.Key {
        // Returns the keyboard key for this GLFW code, creating it if it is not yet known.
        return InputConstants.Type.KEYSYM.getOrCreate(key)
    }

    object States {
        /**
         * True when either the left or the right shift key is held; control works the same way.
         */
        fun shift(): Boolean =
            KeyboardInputState.pressed(KeyboardInputState.vanilla(GLFW.GLFW_KEY_LEFT_SHIFT)) ||
                    KeyboardInputState.pressed(KeyboardInputState.vanilla(GLFW.GLFW_KEY_RIGHT_SHIFT))

        fun control(): Boolean =
            KeyboardInputState.pressed(KeyboardInputState.vanilla(GLFW.GLFW_KEY_LEFT_CONTROL)) ||
                    KeyboardInputState.pressed(KeyboardInputState.vanilla(GLFW.GLFW_KEY_RIGHT_CONTROL))
    }
}
