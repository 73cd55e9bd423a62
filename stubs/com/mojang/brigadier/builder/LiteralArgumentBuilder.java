// Stand-in for Brigadier's Literal- and RequiredArgumentBuilder: a command node, an argument when typed.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    private final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    private final String name;
    private final ArgumentType<?> type;
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    public LiteralArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name, null); }
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) { children.add(child); return this; }
    public LiteralArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }
    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
    public boolean hasChild(String literal) { return children.stream().anyMatch(child -> child.name.equals(literal)); }

    public int execute(S source, String[] words, int next, Map<String, Object> arguments) {
        if (requirement.test(source)) {
            if (next == words.length && command != null) {
                return command.run(new CommandContext<>(source, arguments));
            }
            for (LiteralArgumentBuilder<S> child : children) {
                // Takes the first child that fits, and a typed child fits any word, unlike
                // Brigadier, which tries every matching child and keeps the best parse.
                if (next < words.length && (child.type != null || child.name.equals(words[next]))) {
                    if (child.type != null) {
                        arguments.put(child.name, child.type.parse(words[next]));
                    }
                    return child.execute(source, words, next + 1, arguments);
                }
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
