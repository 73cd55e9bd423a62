// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) { this.commands.put(command.getLiteral(), command); }
    public boolean hasCommand(String name) { return this.commands.containsKey(name); }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split(" +");
        LiteralArgumentBuilder<S> command = this.commands.get(words[0]);
        if (command == null) {
            throw new CommandSyntaxException("Unknown command: " + words[0]);
        }
        return command.execute(source, words, 1, new HashMap<>());
    }
}
