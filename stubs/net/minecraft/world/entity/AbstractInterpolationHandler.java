// Stand-in for Minecraft's AbstractInterpolationHandler.
package net.minecraft.world.entity;

import net.minecraft.core.PositionAndRotation;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractInterpolationHandler implements InterpolationHandler {
    protected final Entity entity;
    protected int interpolationSteps;
    protected PositionAndRotation target;
    private int steps;

    protected AbstractInterpolationHandler(Entity entity, int interpolationSteps) {
        this.entity = entity;
        this.interpolationSteps = interpolationSteps;
    }

    public void interpolateTo(PositionPath path, float yRot, float xRot) { startInterpolating(path, yRot, xRot); }

    protected void startInterpolating(PositionPath path, float yRot, float xRot) {
        target = PositionAndRotation.of(path.endPosition(), yRot, xRot);
        steps = interpolationSteps;
    }

    @Override public PositionAndRotation target() { return hasActiveInterpolation() ? target : null; }
    @Override public boolean hasActiveInterpolation() { return steps > 0; }

    @Override
    public void interpolate() {
        if (steps > 0) {
            Vec3 position = entity.position();
            // Moves only the position; Minecraft's handler also eases yaw and pitch.
            entity.setPos(position.add(target.position().subtract(position).scale(1.0D / steps--)));
        }
    }

    @Override public void cancel() { steps = 0; }
}
