// Stand-in for the game's ItemLore (not the real class): only the members this project calls.
package net.minecraft.world.item.component;

import net.minecraft.network.chat.Component;

import java.util.List;

/** The lines under an item's name. */
public record ItemLore(List<Component> styledLines) {
}
