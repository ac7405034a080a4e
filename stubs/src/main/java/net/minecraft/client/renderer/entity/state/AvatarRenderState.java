// Stand-in for the game's AvatarRenderState (not the real class): only the members this project calls.
package net.minecraft.client.renderer.entity.state;

/** The render state of a player-like entity. */
public class AvatarRenderState extends EntityRenderState {
}
