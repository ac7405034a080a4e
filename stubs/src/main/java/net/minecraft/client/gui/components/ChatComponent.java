// Stand-in for the game's ChatComponent (not the real class): only the members this project calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records every message added to chat, so a run can print the replies. */
public class ChatComponent {
    public final List<Component> messages = new CopyOnWriteArrayList<>();
    public boolean focused;

    public void addClientSystemMessage(Component message) {
        messages.add(message);
    }

    public boolean isChatFocused() {
        return focused;
    }

    /** Chat width in pixels for the width option (a fraction of 320). */
    public static int getWidth(double width) {
        return (int) Math.floor(width * 280.0 + 40.0);
    }

    /** Chat height in pixels for the height option (a fraction of 180). */
    public static int getHeight(double height) {
        return (int) Math.floor(height * 160.0 + 20.0);
    }
}
