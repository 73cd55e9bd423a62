// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.Predicate;

public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
    /**
     * Gives a typed LiteralArgumentBuilder, unlike Minecraft, which returns a
     * RequiredArgumentBuilder.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> argument(String name, ArgumentType<?> type) { return new LiteralArgumentBuilder<>(name, type); }
    public static Predicate<CommandSourceStack> hasPermission(int level) { return source -> source.hasPermission(level); }
}
