// Stand-in for Minecraft's Level; its tick posts NeoForge's entity tick events.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.world.clock.ClockManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    private final boolean clientSide;
    private final ClockManager clockManager = new ClockManager();
    private final DimensionType dimensionType = new DimensionType(Optional.of(new Holder<>("minecraft:overworld")));
    protected long gameTime;

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public void tick() {
        this.gameTime++;
        for (Entity entity : List.copyOf(this.entities)) {
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity));
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }

    public Entity getEntity(UUID uuid) { return this.entities.stream().filter(entity -> entity.getUUID().equals(uuid)).findFirst().orElse(null); }
    public boolean isClientSide() { return this.clientSide; }
    public long getGameTime() { return this.gameTime; }
    public float getRelativeTickSpeed() { return 1.0F; }
    public Dimension dimension() { return new Dimension("minecraft:overworld"); }
    public DimensionType dimensionType() { return this.dimensionType; }
    public ClockManager clockManager() { return this.clockManager; }

    public record Dimension(String identifier) {
    }
}
