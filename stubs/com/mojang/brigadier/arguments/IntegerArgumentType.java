// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record IntegerArgumentType(int minimum, int maximum) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    @Override
    public Integer parse(String word) {
        // A non-number throws NumberFormatException here, unlike Brigadier, which reports it as a
        // CommandSyntaxException.
        int value = Integer.parseInt(word);
        if (value < minimum || value > maximum) {
            throw new CommandSyntaxException("Expected an integer in " + minimum + ".." + maximum + ": " + word);
        }
        return value;
    }
}
