/*
 * Wraps the client's Gui. It reads the open screen and its container form, reports whether the HUD
 * is hidden, schedules screen changes and sends container clicks through the game mode controller.
 */
package foo.starred.kontext.abstraction.gui

import foo.starred.kontext.abstraction.client.extension.client
import foo.starred.kontext.abstraction.client.impl.MinecraftClient

import net.minecraft.client.gui.Gui
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.world.inventory.ContainerInput

object MinecraftGui {

    val instance: Gui
        get() = MinecraftClient.instance.gui

    val instanceNullable: Gui?
        get() = MinecraftClient.instance.gui

    val screen: Screen?
        get() = instanceNullable?.screen()

    /**
     * This is null when no screen is open and also when the open screen is not a container.
     */
    val container: AbstractContainerScreen<*>?
        get() = screen as? AbstractContainerScreen<*>

    val hidden: Boolean
        get() = instance.hud.isHidden

    fun screen(
        screen: Screen
    ) {
        // The screen change is queued rather than applied during the call, and it is dropped if no
        // Gui exists when it runs.
        client.schedule {
            instanceNullable?.setScreen(screen)
        }
    }

    fun click(
        id: Int,
        index: Int,
        button: Int = 0,
        clickType: ContainerInput = ContainerInput.PICKUP
    ) {
        // A click needs both a player and a game mode. If either is missing, for example before
        // joining a world, the call returns without doing anything.
        val player = client.player ?: return
        val controller = client.gameMode ?: return

        controller.handleContainerInput(id, index, button, clickType, player)
    }
}
