// Stand-in for Minecraft's SteppedInterpolationHandler.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class SteppedInterpolationHandler extends AbstractInterpolationHandler {
    private InterpolationData data;

    public SteppedInterpolationHandler(Entity entity) { super(entity, 3); }

    @Override
    protected void startInterpolating(PositionPath path, float yRot, float xRot) {
        super.startInterpolating(path, yRot, xRot);
        data = new InterpolationData();
        data.setStartingPoint(entity.position(), yRot, xRot);
    }

    @Override
    public void interpolate() {
        if (hasActiveInterpolation()) {
            doInterpolate();
        }
    }

    private void doInterpolate() {
        float progress = Math.min(data.currentStepTicks / interpolationSteps, 1.0F);
        entity.setPos(data.start.add(target.position().subtract(data.start).scale(progress)));
        data.currentStepTicks += entity.level().getRelativeTickSpeed();
        if (progress == 1.0F) {
            cancel();
        }
    }

    private static class InterpolationData {
        private Vec3 start;
        private float currentStepTicks;

        void setStartingPoint(Vec3 start, float yRot, float xRot) {
            this.start = start;
            currentStepTicks = 1.0F;
        }
    }
}
