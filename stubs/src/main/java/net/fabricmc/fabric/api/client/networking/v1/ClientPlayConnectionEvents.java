// Stand-in for Fabric API's ClientPlayConnectionEvents (not the real class): only the members this project calls.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;

public final class ClientPlayConnectionEvents {
    private ClientPlayConnectionEvents() {
    }

    public static final Event<Join> JOIN = EventFactory.createArrayBacked(Join.class,
        listeners -> (handler, sender, client) -> {
            for (Join listener : listeners) listener.onPlayReady(handler, sender, client);
        });

    public static final Event<Disconnect> DISCONNECT = EventFactory.createArrayBacked(Disconnect.class,
        listeners -> (handler, client) -> {
            for (Disconnect listener : listeners) listener.onPlayDisconnect(handler, client);
        });

    @FunctionalInterface
    public interface Join {
        /**
         * sender is a plain Object in this stub, whereas Fabric API passes a PacketSender.
         */
        void onPlayReady(ClientPacketListener handler, Object sender, Minecraft client);
    }

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(ClientPacketListener handler, Minecraft client);
    }
}
