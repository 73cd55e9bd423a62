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
        this.oldPosition = this.position;
        this.tickCount++;
        this.setPos(this.position.add(this.deltaMovement));
        if (this.getInterpolation() != null) {
            this.getInterpolation().interpolate();
        }
    }

    public void moveOrInterpolateTo(Vec3 position, float yRot, float xRot) {
        if (this.interpolation != null) {
            this.interpolation.interpolateTo(PositionPath.of(position), yRot, xRot);
        } else {
            this.setPos(position);
        }
    }

    public void lerpMotion(Vec3 movement) { this.setDeltaMovement(movement); }
    public InterpolationHandler getInterpolation() { return this.interpolation; }
    public boolean isInterpolating() { return this.getInterpolation() != null && this.getInterpolation().hasActiveInterpolation(); }
    public UUID getUUID() { return this.uuid; }
    public int getId() { return this.id; }
    public Level level() { return this.level; }
    public Holder<Entity> typeHolder() { return new Holder<>("minecraft:" + this.getClass().getSimpleName().toLowerCase()); }
    public Vec3 position() { return this.position; }
    public Vec3 oldPosition() { return this.oldPosition; }
    public void setPos(Vec3 position) { this.position = position; }
    public double getX() { return this.position.x; }
    public double getY() { return this.position.y; }
    public double getZ() { return this.position.z; }
    public Vec3 getDeltaMovement() { return this.deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public float getYRot() { return this.yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return this.xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public boolean onGround() { return false; }
    public boolean isAlive() { return this.alive; }
    public void kill() { this.alive = false; }
}
