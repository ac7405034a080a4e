// Stand-in for the game's FontDescription (not the real class): only the members this project calls.
package net.minecraft.network.chat;

import net.minecraft.resources.Identifier;

/** Names the font a style draws with. */
public interface FontDescription {

    record Resource(Identifier id) implements FontDescription {
    }
}
