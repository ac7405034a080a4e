// Stand-in for the game's ClientPacketListener (not the real class): only the members this project calls.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ServerboundChatCommandPacket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClientPacketListener {
    private final List<PlayerInfo> players = new ArrayList<>();
    /** What was sent to the server, "/" before a command, so a run can show it. */
    public final List<String> sent = new ArrayList<>();

    public Collection<PlayerInfo> getListedOnlinePlayers() {
        return players;
    }

    public void sendCommand(String command) {
        sent.add("/" + command);
    }

    public void sendChat(String message) {
        sent.add(message);
    }

    public void send(ServerboundChatCommandPacket packet) {
        sent.add("/" + packet.command());
    }
}
