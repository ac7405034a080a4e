// Stand-in for Fabric API's ClientCommandManager (not the real class): only the members this project calls.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.Component;

/**
 * Builds the client's command dispatcher by firing ClientCommandRegistrationCallback (as the game does on
 * joining a world) and runs a typed chat line through it; replies and errors go to the chat stand-in.
 */
public final class ClientCommandManager {
    private static CommandDispatcher<FabricClientCommandSource> active;

    private ClientCommandManager() {
    }

    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** The dispatcher of the last registration; the first call fires the registration. */
    public static synchronized CommandDispatcher<FabricClientCommandSource> getActiveDispatcher() {
        if (active == null) refresh();
        return active;
    }

    /** Fires the registration callback on a fresh dispatcher, as the game does when commands are (re)built. */
    public static synchronized CommandDispatcher<FabricClientCommandSource> refresh() {
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext());
        active = dispatcher;
        return dispatcher;
    }

    /** Runs a typed line (with or without its leading slash); a refused line puts the dispatcher's error in chat. */
    public static boolean execute(String line) {
        FabricClientCommandSource source = SOURCE;
        try {
            getActiveDispatcher().execute(line.startsWith("/") ? line.substring(1) : line, source);
            return true;
        } catch (CommandSyntaxException e) {
            source.sendError(Component.literal(e.getMessage()));
            return false;
        }
    }

    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(Component message) {
            Minecraft.getInstance().gui.hud.chat.addClientSystemMessage(message);
        }

        @Override
        public void sendError(Component message) {
            Minecraft.getInstance().gui.hud.chat.addClientSystemMessage(message);
        }

        @Override
        public Minecraft getClient() {
            return Minecraft.getInstance();
        }
    };
}
