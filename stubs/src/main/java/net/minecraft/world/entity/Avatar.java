// Stand-in for the game's Avatar (not the real class): only the members this project calls.
package net.minecraft.world.entity;

/** A player-like entity. */
public class Avatar extends LivingEntity {
}
