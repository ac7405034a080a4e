/*
 * Routes a key query to the keyboard or mouse state according to the key's type, after rejecting
 * the unknown key, and gives keys a readable display name.
 */
package foo.starred.snowbird.api.inputs.impl

import com.mojang.blaze3d.platform.InputConstants

import foo.starred.snowbird.api.inputs.base.IInputState

object GenericInputState : IInputState {
    override fun pressed(key: InputConstants.Key): Boolean {
        // A key whose value equals the unknown key's value is never pressed, and key types other
        // than keyboard and mouse fall through to false.
        if (bound(key.value))
            if (when (key.type) {
                    InputConstants.Type.KEYSYM -> KeyboardInputState.pressed(key)
                    InputConstants.Type.MOUSE -> MouseInputState.pressed(key)
                    else -> false
                }
            )
                return true
        return false
    }

    fun name(key: InputConstants.Key): String {
        return when (key.type) {
            InputConstants.Type.KEYSYM -> key.displayName.string
            // Mouse buttons show their raw button number, so value 1 yields "Mouse 1".
            InputConstants.Type.MOUSE -> "Mouse ${key.value}"
            else -> "Unknown"
        }
    }

    fun bound(key: Int): Boolean {
        return key != InputConstants.UNKNOWN.value
    }
}
