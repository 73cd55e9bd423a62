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

    public void interpolateTo(PositionPath path, float yRot, float xRot) { this.startInterpolating(path, yRot, xRot); }

    protected void startInterpolating(PositionPath path, float yRot, float xRot) {
        this.target = PositionAndRotation.of(path.endPosition(), yRot, xRot);
        this.steps = this.interpolationSteps;
    }

    @Override public PositionAndRotation target() { return this.hasActiveInterpolation() ? this.target : null; }
    @Override public boolean hasActiveInterpolation() { return this.steps > 0; }

    @Override
    public void interpolate() {
        if (this.steps > 0) {
            Vec3 position = this.entity.position();
            this.entity.setPos(position.add(this.target.position().subtract(position).scale(1.0D / this.steps--)));
        }
    }

    @Override public void cancel() { this.steps = 0; }
}
