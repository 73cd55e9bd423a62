// Stand-in for the game's start: loads the mod as FML does, runs typed commands on a server level.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.zenlafen.ZenlaFen;
import com.zenlafen.debug.ClientMovementTrace;

import java.util.List;
import java.util.Scanner;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class Example {
    public static final CommandDispatcher<CommandSourceStack> SERVER_COMMANDS = new CommandDispatcher<>();
    public static final CommandDispatcher<CommandSourceStack> CLIENT_COMMANDS = new CommandDispatcher<>();

    static {
        new ZenlaFen();
        NeoForge.EVENT_BUS.register(ClientMovementTrace.class);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(SERVER_COMMANDS));
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(CLIENT_COMMANDS));
    }

    public static void main(String[] args) throws InterruptedException {
        Level level = new Level(false);
        new LivingEntity(level);
        new ItemEntity(level);
        new AbstractMinecart(level);
        for (Entity entity : level.entities) {
            System.out.println(entity.typeHolder().getRegisteredName() + " " + entity.getUUID());
        }
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            if (!line.isBlank()) {
                run(line, new CommandSourceStack(level, 4)).forEach(System.out::println);
            }
            // Runs one second of 20 ticks only after each input line, unlike the game, whose
            // server keeps ticking at 20 per second whatever is typed.
            for (int tick = 0; tick < 20; tick++) {
                NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
                level.tick();
                Thread.sleep(50);
            }
        }
    }

    // Client commands first, as the game's chat does.
    public static List<String> run(String line, CommandSourceStack source) {
        try {
            (CLIENT_COMMANDS.hasCommand(line.trim().split(" ")[0]) ? CLIENT_COMMANDS : SERVER_COMMANDS).execute(line, source);
        } catch (CommandSyntaxException | IllegalArgumentException e) {
            source.messages.add(e.getMessage());
        }
        return source.messages;
    }
}
