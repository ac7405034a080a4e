// Stand-in for Fabric API's FabricClientCommandSource (not the real class): only the members this project calls.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** The source of a typed client command: its replies go to the client's chat. */
public interface FabricClientCommandSource {
    void sendFeedback(Component message);

    void sendError(Component message);

    Minecraft getClient();
}
