/*
 * Registers a client-side `zenlafenTrace` command that starts or stops the movement trace kept in
 * `MovementTrace`. It takes an entity UUID and an optional duration in seconds. The client
 * dispatcher gets a plain UUID argument rather than an entity selector, and the command is left
 * out entirely in production environments.
 */
package com.zenlafen.debug;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.UuidArgument;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

@EventBusSubscriber(modid = "zenlafen", value = Dist.CLIENT)
public final class ClientMovementTrace {
    private ClientMovementTrace() {
    }

    @SubscribeEvent
    public static void registerCommands(RegisterClientCommandsEvent event) {
        // In production the handler returns before registering, so the command never exists there.
        if (FMLEnvironment.isProduction()) {
            return;
        }

        // Brigadier rejects `seconds` outside 1 to `MAX_SECONDS` before `start` runs; `stop` is a
        // separate literal branch, and the entity alone uses `DEFAULT_SECONDS`.
        event.getDispatcher().register(Commands.literal("zenlafenTrace")
            .then(Commands.literal("stop").executes(context -> MovementTrace.stop(context.getSource())))
            .then(Commands.argument("entity", UuidArgument.uuid())
                .executes(context -> MovementTrace.start(
                    context.getSource(),
                    UuidArgument.getUuid(context, "entity"),
                    MovementTrace.DEFAULT_SECONDS))
                .then(Commands.argument(
                        "seconds",
                        IntegerArgumentType.integer(1, MovementTrace.MAX_SECONDS))
                    .executes(context -> MovementTrace.start(
                        context.getSource(),
                        UuidArgument.getUuid(context, "entity"),
                        IntegerArgumentType.getInteger(context, "seconds"))))));
    }
}
