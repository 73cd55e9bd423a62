// Stand-in for Minecraft's Level; its tick posts NeoForge's entity tick events.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.world.clock.ClockManager;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    private final boolean clientSide;
    private final ClockManager clockManager = new ClockManager();
    /**
     * Every level reports the overworld; in Minecraft each level has its own dimension.
     */
    private final Dimension dimension = new Dimension("minecraft:overworld", Optional.of(new Holder<>("minecraft:overworld")));
    protected long gameTime;

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity));
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }

    public Entity getEntity(UUID uuid) { return entities.stream().filter(entity -> entity.getUUID().equals(uuid)).findFirst().orElse(null); }
    public boolean isClientSide() { return clientSide; }
    public long getGameTime() { return gameTime; }
    /**
     * Fixed at 1 here; Minecraft scales it by the tick rate.
     */
    public float getRelativeTickSpeed() { return 1.0F; }
    public Dimension dimension() { return dimension; }
    public Dimension dimensionType() { return dimension; }
    public ClockManager clockManager() { return clockManager; }

    // Both the dimension's key and its type.
    public record Dimension(String identifier, Optional<Holder<WorldClock>> defaultClock) {
    }
}
