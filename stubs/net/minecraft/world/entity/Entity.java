// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    protected AbstractInterpolationHandler interpolation;
    private Vec3 position = Vec3.ZERO;
    private Vec3 oldPosition = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean alive = true;
    public int tickCount;
    public boolean horizontalCollision;
    public boolean verticalCollision;

    public Entity(Level level) {
        this.level = level;
        level.entities.add(this);
    }

    public void tick() {
        oldPosition = position;
        tickCount++;
        // Moves by the raw velocity with no collision, gravity or drag, unlike Minecraft.
        setPos(position.add(deltaMovement));
        if (getInterpolation() != null) {
            getInterpolation().interpolate();
        }
    }

    public void moveOrInterpolateTo(Vec3 position, float yRot, float xRot) {
        if (interpolation != null) {
            interpolation.interpolateTo(PositionPath.of(position), yRot, xRot);
        } else {
            // Drops yRot and xRot here, whereas Minecraft also snaps the rotation.
            setPos(position);
        }
    }

    public void lerpMotion(Vec3 movement) { setDeltaMovement(movement); }
    public InterpolationHandler getInterpolation() { return interpolation; }
    public boolean isInterpolating() { return getInterpolation() != null && getInterpolation().hasActiveInterpolation(); }
    public UUID getUUID() { return uuid; }
    public int getId() { return id; }
    public Level level() { return level; }
    public Holder<Entity> typeHolder() { return new Holder<>("minecraft:" + getClass().getSimpleName().toLowerCase()); }
    public Vec3 position() { return position; }
    public Vec3 oldPosition() { return oldPosition; }
    public void setPos(Vec3 position) { this.position = position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    /**
     * Always false here; Minecraft reports whether the entity rests on a block.
     */
    public boolean onGround() { return false; }
    public boolean isAlive() { return alive; }
    public void kill() { alive = false; }
}
