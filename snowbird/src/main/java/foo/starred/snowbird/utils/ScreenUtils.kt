/*
 * Opens the receiver screen by scheduling it on the client GUI.
 */
package foo.starred.snowbird.utils

import foo.starred.kontext.abstraction.client.extension.client
import net.minecraft.client.gui.screens.Screen

fun Screen.open() {
    // Inside the lambda, this is the receiver screen.
    client.schedule { client.gui.setScreen(this) }
}
