// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.HashMap;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }
    public boolean hasCommand(String name) { return root.hasChild(name); }
    /**
     * Splits the input on runs of spaces, unlike Brigadier, which parses it with a StringReader
     * that also allows quoted strings.
     */
    public int execute(String input, S source) { return root.execute(source, input.trim().split(" +"), 0, new HashMap<>()); }
}
