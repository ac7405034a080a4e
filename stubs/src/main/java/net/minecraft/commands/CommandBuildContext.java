// Stand-in for the game's CommandBuildContext (not the real class): only the members this project calls.
package net.minecraft.commands;

/** Handed to command registration listeners beside the dispatcher; carries nothing here. */
public class CommandBuildContext {
}
