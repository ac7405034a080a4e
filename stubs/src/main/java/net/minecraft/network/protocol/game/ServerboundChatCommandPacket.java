// Stand-in for the game's ServerboundChatCommandPacket (not the real class): only the members this project calls.
package net.minecraft.network.protocol.game;

/** A command sent to the server as typed, without its "/". */
public record ServerboundChatCommandPacket(String command) {
}
