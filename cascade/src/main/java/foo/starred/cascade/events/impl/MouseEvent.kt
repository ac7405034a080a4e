package foo.starred.cascade.events.impl

import foo.starred.cascade.events.base.CascadeEvent

/** Mouse events, at the pointer's place in the screen's virtual resolution. */
sealed class MouseEvent(val mouseX: Float, val mouseY: Float) : CascadeEvent() {
    class Press(mouseX: Float, mouseY: Float, val button: Int) : MouseEvent(mouseX, mouseY)

    sealed class Move(mouseX: Float, mouseY: Float) : MouseEvent(mouseX, mouseY) {
        class Enter(mouseX: Float, mouseY: Float) : Move(mouseX, mouseY)
        class Exit(mouseX: Float, mouseY: Float) : Move(mouseX, mouseY)
    }
}
