// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record IntegerArgumentType(int minimum, int maximum) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        int value = word.matches("-?\\d{1,9}") ? Integer.parseInt(word) : this.minimum - 1;
        if (value < this.minimum || value > this.maximum) {
            throw new CommandSyntaxException("Expected an integer in " + this.minimum + ".." + this.maximum + ": " + word);
        }
        return value;
    }
}
