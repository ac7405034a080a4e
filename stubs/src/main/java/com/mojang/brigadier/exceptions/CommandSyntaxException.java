// Stand-in for the game's brigadier library (not the real class): only the members this project calls.
package com.mojang.brigadier.exceptions;

/** Thrown when the typed input matches no command. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
