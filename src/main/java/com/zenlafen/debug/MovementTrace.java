/*
 * Records per-tick movement samples of one entity, picked by UUID, as JSON log lines for a limited
 * time. The only state is a single `Capture` held in an atomic reference: `start` replaces it and
 * `stop` clears it. Entity tick hooks pass each ticking entity to `record`, which first ends the
 * capture once its duration has passed and otherwise logs a sample if that entity matches. The
 * reference is static, so one capture covers every level in the process, and each sample is tagged
 * with the side it came from.
 */
package com.zenlafen.debug;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.zenlafen.ZenlaFen;
import com.zenlafen.config.CommonConfiguration;
import com.zenlafen.time.ClientLevelDeltaTime;
import com.zenlafen.time.ServerTime;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.PositionAndRotation;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public final class MovementTrace {
    /**
     * Used when the command gives no seconds argument.
     */
    public static final int DEFAULT_SECONDS = 20;
    /**
     * Upper bound enforced by both the server and client command arguments.
     */
    public static final int MAX_SECONDS = 120;

    /**
     * Null means no trace is running; atomic because commands and ticks on different threads read
     * and replace it.
     */
    private static final AtomicReference<Capture> capture = new AtomicReference<>();

    private MovementTrace() {
    }

    /**
     * Server command restricted to gamemaster permission; it resolves the selector to a single
     * entity and passes its UUID to the same `start` used by the client command.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> command() {
        return Commands.literal("traceMovement")
            .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
            .then(Commands.literal("stop").executes(context -> stop(context.getSource())))
            .then(Commands.argument("entity", EntityArgument.entity())
                .executes(context -> start(
                    context.getSource(),
                    EntityArgument.getEntity(context, "entity").getUUID(),
                    DEFAULT_SECONDS))
                .then(Commands.argument(
                        "seconds",
                        IntegerArgumentType.integer(1, MAX_SECONDS))
                    .executes(context -> start(
                        context.getSource(),
                        EntityArgument.getEntity(context, "entity").getUUID(),
                        IntegerArgumentType.getInteger(context, "seconds")))));
    }

    public static int start(CommandSourceStack source, UUID entity, int seconds) {
        // A new start silently replaces any running capture without logging a stop for it; the
        // clock starts now.
        capture.set(new Capture(entity, System.nanoTime(), seconds));
        ZenlaFen.LOGGER.info("[movement_trace] start uuid={} seconds={}", entity, seconds);
        source.sendSystemMessage(Component.literal(
            "Tracing movement for " + entity + " for " + seconds + " seconds in [movement_trace] log entries."));
        return Command.SINGLE_SUCCESS;
    }

    public static int stop(CommandSourceStack source) {
        // Taking and clearing in one step means only one caller sees the capture being stopped;
        // returning 0 marks the command as failed when nothing was running.
        Capture stopped = capture.getAndSet(null);
        if (stopped == null) {
            source.sendSystemMessage(Component.literal("No movement trace is running."));
            return 0;
        }

        ZenlaFen.LOGGER.info("[movement_trace] stop uuid={}", stopped.entity());
        source.sendSystemMessage(Component.literal("Movement trace stopped."));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Pre samples show state before the entity's tick, post samples after it.
     */
    public static void beforeEntityTick(EntityTickEvent.Pre event) {
        record(event.getEntity(), "pre");
    }

    public static void afterEntityTick(EntityTickEvent.Post event) {
        record(event.getEntity(), "post");
    }

    private static void record(Entity entity, String phase) {
        // Read once, so all the checks below use the same capture even if another thread replaces
        // it.
        Capture current = capture.get();
        if (current == null) {
            return;
        }

        // Expiry is checked on every ticking entity, not only the traced one, so the trace ends
        // even if that entity never ticks. For example, 20 seconds means 20_000_000_000 ns.
        long elapsedNanos = System.nanoTime() - current.startedAt();
        if (elapsedNanos >= current.seconds() * 1_000_000_000L) {
            // Only the thread that actually clears this capture logs the expiry, and a newer
            // capture started meanwhile is left in place.
            if (capture.compareAndSet(current, null)) {
                ZenlaFen.LOGGER.info("[movement_trace] expired uuid={}", current.entity());
            }
            return;
        }

        if (!entity.getUUID().equals(current.entity())) {
            return;
        }

        // The same code runs for client and server levels, so the side is recorded per sample.
        boolean client = entity.level().isClientSide();
        CommonConfiguration config = CommonConfiguration.config.getCommonConfig();
        // The target may be null when no interpolation is active; it is then written as JSON null.
        PositionAndRotation target = entity.getInterpolation().target();
        JsonObject sample = new JsonObject();
        sample.addProperty("side", client ? "client" : "server");
        sample.addProperty("phase", phase);
        sample.addProperty("timeMs", System.currentTimeMillis());
        // Fractional milliseconds, e.g. 1_500_000 ns becomes 1.5.
        sample.addProperty("elapsedMs", elapsedNanos / 1_000_000.0D);
        sample.addProperty("uuid", entity.getUUID().toString());
        sample.addProperty("entityId", entity.getId());
        sample.addProperty("type", entity.typeHolder().getRegisteredName());
        sample.addProperty("dimension", entity.level().dimension().identifier().toString());
        sample.addProperty("entityTick", entity.tickCount);
        sample.addProperty("gameTime", entity.level().getGameTime());
        sample.add("position", vector(entity.position()));
        sample.add("deltaMovement", vector(entity.getDeltaMovement()));
        // Only after the tick does position minus old position show the displacement the tick
        // produced.
        if (phase.equals("post")) {
            sample.add("actualMovement", vector(entity.position().subtract(entity.oldPosition())));
        }
        sample.addProperty("onGround", entity.onGround());
        sample.addProperty("horizontalCollision", entity.horizontalCollision);
        sample.addProperty("verticalCollision", entity.verticalCollision);
        sample.addProperty("interpolating", entity.isInterpolating());
        sample.add("target", target == null ? JsonNull.INSTANCE : vector(target.position()));
        // The client uses its level's slowness factor when the level implements
        // `ClientLevelDeltaTime`, else 1.0; the server uses the global `ServerTime` factor.
        sample.addProperty(
            "lagFactor",
            client
                ? (entity.level() instanceof ClientLevelDeltaTime deltaLevel
                    ? deltaLevel.getSlownessFactor()
                    : 1.0D)
                : ServerTime.slownessFactor);
        sample.addProperty("livingServerEnabled", config.enableLivingEntityLagAdjustedMovement);
        sample.addProperty("livingClientEnabled", config.enableLivingEntitySmoothing);

        ZenlaFen.LOGGER.info("[movement_trace] {}", sample);
    }

    /**
     * Encodes a vector as a three-element [x, y, z] array.
     */
    private static JsonArray vector(Vec3 vector) {
        JsonArray result = new JsonArray();
        result.add(vector.x);
        result.add(vector.y);
        result.add(vector.z);
        return result;
    }

    /**
     * `startedAt` is a `System.nanoTime` reading, compared only against later `nanoTime` readings.
     */
    private record Capture(UUID entity, long startedAt, int seconds) {
    }
}
