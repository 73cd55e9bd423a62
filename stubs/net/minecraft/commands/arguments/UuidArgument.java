// Stand-in for Minecraft's UuidArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.UUID;

public class UuidArgument implements ArgumentType<UUID> {
    public static UuidArgument uuid() { return new UuidArgument(); }
    public static UUID getUuid(CommandContext<?> context, String name) { return context.getArgument(name, UUID.class); }

    /**
     * Bad input throws IllegalArgumentException, not Minecraft's CommandSyntaxException.
     */
    @Override public UUID parse(String word) { return UUID.fromString(word); }
}
