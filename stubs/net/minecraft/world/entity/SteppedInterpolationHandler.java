// Stand-in for Minecraft's SteppedInterpolationHandler.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class SteppedInterpolationHandler extends AbstractInterpolationHandler {
    private InterpolationData data;

    public SteppedInterpolationHandler(Entity entity) { super(entity, 3); }

    @Override
    protected void startInterpolating(PositionPath path, float yRot, float xRot) {
        super.startInterpolating(path, yRot, xRot);
        this.data = new InterpolationData();
        this.data.setStartingPoint(this.entity.position(), yRot, xRot);
    }

    @Override
    public void interpolate() {
        if (this.hasActiveInterpolation()) {
            this.doInterpolate();
        }
    }

    private void doInterpolate() {
        float progress = Math.min(this.data.currentStepTicks / this.interpolationSteps, 1.0F);
        this.entity.setPos(this.data.start.add(this.target.position().subtract(this.data.start).scale(progress)));
        this.data.currentStepTicks += this.entity.level().getRelativeTickSpeed();
        if (progress == 1.0F) {
            this.cancel();
        }
    }

    private static class InterpolationData {
        private Vec3 start;
        private float currentStepTicks;

        void setStartingPoint(Vec3 start, float yRot, float xRot) {
            this.start = start;
            this.currentStepTicks = 1.0F;
        }
    }
}
