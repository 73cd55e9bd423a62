// Stand-in for Minecraft's EntityArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

public class EntityArgument {
    /**
     * Takes only a UUID; Minecraft also accepts selectors and player names.
     */
    public static UuidArgument entity() { return UuidArgument.uuid(); }

    public static Entity getEntity(CommandContext<CommandSourceStack> context, String name) {
        Entity entity = context.getSource().getLevel().getEntity(UuidArgument.getUuid(context, name));
        if (entity == null) {
            throw new CommandSyntaxException("No entity was found");
        }
        return entity;
    }
}
