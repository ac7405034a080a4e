// Stand-in for the game's brigadier library (not the real class): only the members this project calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

/** Holds a tree of literal commands and runs the one whose words match the typed input. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /** Walks the tree word by word; input that leaves the tree or ends on a node without a command is refused. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String trimmed = input.strip();
        CommandNode<S> node = root;
        int read = 0;
        for (String word : trimmed.split("\\s+")) {
            CommandNode<S> child = node.getChild(word);
            if (child == null) {
                throw new CommandSyntaxException(node == root
                    ? "Unknown command at position " + read + ": " + trimmed + "<--[HERE]"
                    : "Incorrect argument for command at position " + read + ": " + trimmed + "<--[HERE]");
            }
            node = child;
            read += word.length() + 1;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + trimmed + "<--[HERE]");
        }
        return node.getCommand().run(new CommandContext<>(source, trimmed));
    }
}
