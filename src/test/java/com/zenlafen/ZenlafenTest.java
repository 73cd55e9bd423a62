/*
 * Tests the mod against the stub game, which Example loads while registering its commands. Each
 * test drives client ticks, server tick events or typed commands. It then checks config loading,
 * the trace commands and their samples, server and client slowness, and sky time with and without
 * Genesis. It also checks the compat time interpolators and entity smoothing. The config object is
 * the live one, so reset turns toggles back on and stops any trace after each test.
 */
package com.zenlafen;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.zenlafen.config.CommonConfiguration;
import com.zenlafen.time.ClientLevelDeltaTime;
import com.zenlafen.time.ServerTime;

import host.Example;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.timeline.AttributeTrackSampler;
import net.minecraftforge.event.TickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZenlafenTest {
    /**
     * The live configuration, so toggles changed here reach the mod's code directly.
     */
    private final CommonConfiguration config = CommonConfiguration.config.getCommonConfig();
    /**
     * ClientLevel passes true to this constructor, so false marks this as the server's level.
     */
    private final Level level = new Level(false);

    @AfterEach
    void reset() {
        // The minecart and lag-adjusted toggles are left alone because no test changes them.
        config.enableSkySmoothing = config.enableItemSmoothing = config.enableLivingEntitySmoothing = true;
        // Stopping with permission 2 ends any trace a test left running; with none running it only
        // yields a message, which is discarded.
        run("traceMovement stop", 2);
    }

    private String run(String line, int permission) {
        // Example.run returns the source's message list, joined with | so a test compares one
        // string.
        return String.join("|", Example.run(line, new CommandSourceStack(level, permission)));
    }

    // The server at half speed: 40 client ticks while its game time moved 20.
    private static ClientLevel slowClient(int ticksAfter) {
        ClientLevel client = new ClientLevel();
        // First update sets the baseline: game time 100, day time 1000.
        client.setTimeFromServer(100, 1000);
        // Forty ticks run before the second update at i == -1, then ticksAfter more after it, so
        // the factor becomes 40 / 20 = 2.0.
        for (int i = -40; i < ticksAfter; i++) {
            client.tick();
            if (i == -1) {
                client.setTimeFromServer(120, 1020);
            }
        }
        return client;
    }

    private static double afterTick(Entity entity, double x, double y) {
        // Offers the target and lets one tick move the entity toward it; x plus y gives one number
        // to compare.
        entity.moveOrInterpolateTo(new Vec3(x, y, 0), 0, 0);
        entity.tick();
        return entity.getX() + entity.getY();
    }

    private static String log(Runnable action) {
        // The trace samples and messages are read from System.err, so it is swapped for a buffer
        // while the action runs.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        action.run();
        System.setErr(err);
        return out.toString();
    }

    @Test
    void startRegistersCommandsAndWeaves() {
        CommandDispatcher<CommandSourceStack> production = new CommandDispatcher<>();
        // Posting with fml.production set checks that zenlafenTrace is left out in production; the
        // property is cleared straight after.
        System.setProperty("fml.production", "true");
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(production));
        System.clearProperty("fml.production");
        assertFalse(production.hasCommand("zenlafenTrace"));
        assertTrue(Example.SERVER_COMMANDS.hasCommand("traceMovement") && Example.CLIENT_COMMANDS.hasCommand("zenlafenTrace"));
        // ClientLevel implements ClientLevelDeltaTime only once ClientLevelMixin has been woven
        // in.
        assertInstanceOf(ClientLevelDeltaTime.class, new ClientLevel());
    }

    @Test
    void config(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("config/zenlafen-common.json");
        // The first ConfigFile writes defaults into the missing file, creating the config folder
        // as well.
        assertTrue(new CommonConfiguration.ConfigFile(file).getCommonConfig().enableSkySmoothing);
        // Relies on Gson's pretty printing writing the pair as "enableSkySmoothing": true.
        Files.writeString(file, Files.readString(file).replace("\"enableSkySmoothing\": true", "\"enableSkySmoothing\": false"));
        assertFalse(new CommonConfiguration.ConfigFile(file).getCommonConfig().enableSkySmoothing);
    }

    @Test
    void traceCommands() {
        String uuid = new LivingEntity(level).getUUID().toString();
        assertEquals("No movement trace is running.", run("traceMovement stop", 2));
        // Permission 1 fails the command's requirement, so the dispatcher reports it as unknown.
        assertEquals("Unknown or incomplete command", run("traceMovement stop", 1));
        // 121 lies above the allowed duration range, so the integer argument rejects it.
        assertTrue(run("traceMovement " + uuid + " 121", 2).startsWith("Expected an integer in 1..120"));
        assertTrue(run("traceMovement " + uuid, 2).startsWith("Tracing movement for " + uuid + " for 20 seconds"));
        assertEquals("Movement trace stopped.", run("traceMovement stop", 2));
    }

    @Test
    void traceSamplesOneEntityUntilItExpires() throws Exception {
        // A client at factor 2.0, which the samples must report as lagFactor.
        ClientLevel client = slowClient(0);
        Entity traced = new LivingEntity(client);
        // A second entity, which must not show up in the samples.
        new LivingEntity(client);
        // Client command, permission 0, one-second duration.
        run("zenlafenTrace " + traced.getUUID() + " 1", 0);
        String[] samples = log(client::tick).split("\n");
        // One tick yields exactly two samples for the traced entity: one before its tick, without
        // movement, and one after.
        assertEquals(2, samples.length);
        assertTrue(samples[0].contains("\"side\":\"client\",\"phase\":\"pre\"") && !samples[0].contains("actualMovement"));
        assertTrue(samples[1].contains("\"actualMovement\":[0.0,0.0,0.0]") && samples[1].contains("\"lagFactor\":2.0"));
        // Waiting past the one-second duration makes the next tick log the expiry, and the tick
        // after it logs nothing.
        Thread.sleep(1000);
        assertTrue(log(client::tick).endsWith("[movement_trace] expired uuid=" + traced.getUUID() + "\n"));
        assertEquals("", log(client::tick));
    }

    @Test
    void serverSlownessFactor() throws Exception {
        // 21 events 100 ms apart: the 21st is the first compared with a ring slot, spanning 20
        // gaps, about 2.0 s, and the assertion accepts 2.0 to 2.5.
        for (int i = 0; i <= 20; i++) {
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
            Thread.sleep(100);
        }
        assertEquals(2.25, ServerTime.slownessFactor, 0.25);
        run("traceMovement " + new LivingEntity(level).getUUID(), 2);
        // The server-side trace reports ServerTime's factor as its lagFactor.
        assertTrue(log(level::tick).contains("\"lagFactor\":" + ServerTime.slownessFactor));
    }

    @Test
    void clientTimeAndSky() {
        // Before any server update the visual day time is NaN.
        assertTrue(Double.isNaN(((ClientLevelDeltaTime) new ClientLevel()).getVisualDayTime()));
        ClientLevel client = slowClient(4);
        assertEquals(2.0, ((ClientLevelDeltaTime) client).getSlownessFactor());
        AttributeTrackSampler sky = new AttributeTrackSampler(client.clockManager(), new Holder<>("minecraft:overworld"));
        Minecraft.getInstance().level = client;
        // The overworld sky uses the visual day time, 1020 + 4 / 2.0 = 1022, once Minecraft's
        // level is this client.
        assertEquals(1022, sky.applyTimeBased());
        // A dimension other than the overworld gets 0 from the sampler.
        assertEquals(0, new AttributeTrackSampler(client.clockManager(), new Holder<>("minecraft:other")).applyTimeBased());
        Compat.genesis = true;
        // With Genesis loaded, and likewise with sky smoothing off, the sampler keeps the server's
        // day time of 1020.
        assertEquals(1020, sky.applyTimeBased());
        Compat.genesis = false;
        config.enableSkySmoothing = false;
        assertEquals(1020, sky.applyTimeBased());
    }

    @Test
    void compatHandlersCancelledWhileSkySmoothing() {
        // The first pass runs with sky smoothing on, the second with it off.
        for (int i = 0; i < 2; i++) {
            betterdays.client.TimeInterpolator.onClientTickEvent(null);
            net.lavabucket.hourglass.client.TimeInterpolator.OnClientTickEvent(null);
            net.lavabucket.hourglass.client.TimeInterpolator.onRenderTickEvent(new TickEvent.RenderTickEvent(0.5F));
            betterdays.client.TimeInterpolator.onRenderTickEvent(0.5F);
            config.enableSkySmoothing = false;
        }
        // A sum of 3 means only the second pass reached the handlers: two tick counts of 1 plus
        // two partial times of 0.5.
        assertEquals(3, betterdays.client.TimeInterpolator.ticks + net.lavabucket.hourglass.client.TimeInterpolator.ticks
            + betterdays.client.TimeInterpolator.partialTime + net.lavabucket.hourglass.client.TimeInterpolator.partialTime);
    }

    @Test
    void livingAndMinecartStretchedWhileAlive() {
        // On the half-speed client one tick covers 1.0 toward x 6; a normal-speed client, or
        // smoothing off, gives 2.0.
        assertEquals(1.0, afterTick(new LivingEntity(slowClient(0)), 6, 0));
        assertEquals(1.0, afterTick(new AbstractMinecart(slowClient(0)), 6, 0), 1e-6);
        assertEquals(2.0, afterTick(new AbstractMinecart(new ClientLevel()), 6, 0), 1e-6);
        Entity dying = new LivingEntity(slowClient(0));
        dying.kill();
        // A killed entity does not move toward (6, 9) at all.
        assertEquals(0.0, afterTick(dying, 6, 9));
        config.enableLivingEntitySmoothing = false;
        assertEquals(2.0, afterTick(new LivingEntity(slowClient(0)), 6, 0));
    }

    @Test
    void itemKeepsOwnMotionUntilLastStep() {
        ItemEntity item = new ItemEntity(slowClient(0));
        afterTick(item, 0, 0);
        item.lerpMotion(new Vec3(0.5, 0, 0));
        afterTick(item, 30, 0);
        item.lerpMotion(new Vec3(9, 0, 0));
        // Forty ticks in all since the move to x 30, each at 0.5, leave the item at 20.
        for (int i = 0; i < 39; i++) {
            item.tick();
        }
        assertEquals(20.0, item.getX());
        // The next step lands the item on the server's 30.
        assertEquals(30.0, afterTick(item, 30, 0));
        config.enableItemSmoothing = false;
        // With item smoothing off the position is taken at once.
        item.moveOrInterpolateTo(new Vec3(50, 0, 0), 0, 0);
        assertEquals(50.0, item.getX());
    }
}
