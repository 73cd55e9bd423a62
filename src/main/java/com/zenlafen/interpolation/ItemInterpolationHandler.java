/*
 * Holds a target position and rotation for an item entity and counts down steps while the entity
 * keeps moving on its own motion. On the last step the rotation is applied, and the entity snaps
 * to the target only if it is more than about 1.18 blocks away. When the client level reports a
 * slowness factor, an approaching target lengthens the countdown and server velocity updates are
 * ignored. Turning item smoothing off in the common configuration cancels interpolation on the
 * next call.
 */
package com.zenlafen.interpolation;

import com.zenlafen.config.CommonConfiguration;
import com.zenlafen.time.ClientLevelDeltaTime;

import net.minecraft.core.PositionAndRotation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.PositionPath;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class ItemInterpolationHandler implements InterpolationHandler {
    /**
     * A squared distance, about 1.18 blocks; closer drift is left uncorrected at the final step.
     */
    private static final double MAX_TARGET_DISTANCE = 1.4D;
    /**
     * A squared distance of 64 blocks; a target farther than this is dropped without snapping.
     */
    private static final double TELEPORT_DETECTION_DISTANCE = 4096.0D;

    private final ItemEntity entity;
    private Vec3 targetPosition = Vec3.ZERO;
    /**
     * Remaining steps; zero means no active interpolation.
     */
    private int lerpSteps;
    private float lerpYRot;
    private float lerpXRot;

    public ItemInterpolationHandler(ItemEntity entity) {
        this.entity = entity;
    }

    @Override
    public @Nullable PositionAndRotation target() {
        return this.hasActiveInterpolation()
                ? PositionAndRotation.of(this.targetPosition, this.lerpYRot, this.lerpXRot)
                : null;
    }

    public boolean interpolateTo(@Nullable PositionPath path, float yRot, float xRot, boolean hasRotation) {
        if (!CommonConfiguration.config.getCommonConfig().enableItemSmoothing) {
            this.cancel();
            return false;
        }

        // A missing path or rotation falls back to the active target, or else to the entity's own
        // state.
        Vec3 position = path != null ? path.endPosition()
                : this.hasActiveInterpolation() ? this.targetPosition : this.entity.position();
        float targetYRot = hasRotation ? yRot
                : this.hasActiveInterpolation() ? this.lerpYRot : this.entity.getYRot();
        float targetXRot = hasRotation ? xRot
                : this.hasActiveInterpolation() ? this.lerpXRot : this.entity.getXRot();

        // A repeat of the current target only updates rotation, so identical updates do not
        // restart the countdown.
        if (this.hasActiveInterpolation() && this.targetPosition.equals(position)) {
            this.lerpYRot = targetYRot;
            this.lerpXRot = targetXRot;
            return true;
        }

        // With the immediate `interpolate` call below, two steps leave one tick before the final
        // step.
        this.lerpSteps = 2;
        if (this.entity.level() instanceof ClientLevelDeltaTime deltaLevel) {
            // After `cancel` the old target is at infinity, so any finite new target counts as
            // closer. A factor of 2 gives round(42) = 42 steps; the clamp caps factors above about
            // 4.76 at 100.
            if (position.distanceToSqr(this.entity.position()) < this.targetPosition.distanceToSqr(this.entity.position())
                    && deltaLevel.getSlownessFactor() > 1.001D) {
                this.lerpSteps = (int) Mth.clamp(
                        Math.round(21.0D * deltaLevel.getSlownessFactor()),
                        2L,
                        100L);
            }
        }

        this.targetPosition = position;
        this.lerpYRot = targetYRot;
        this.lerpXRot = targetXRot;
        this.interpolate();
        return true;
    }

    public void applyPredictedMovement(Vec3 delta) {
    }

    public void lerpMotion(Vec3 movement) {
        // Server velocity is applied unless smoothing is on, a countdown is running, the item has
        // ticked at least twice, and the level is slowed by at least 1.1.
        if (!CommonConfiguration.config.getCommonConfig().enableItemSmoothing
                || this.lerpSteps < 2
                || this.entity.tickCount < 2
                || !(this.entity.level() instanceof ClientLevelDeltaTime deltaLevel)
                || deltaLevel.getSlownessFactor() < 1.1D) {
            this.entity.setDeltaMovement(movement);
        }
    }

    public boolean hasActiveInterpolation() {
        return this.lerpSteps > 0;
    }

    public void interpolate() {
        if (!CommonConfiguration.config.getCommonConfig().enableItemSmoothing) {
            this.cancel();
            return;
        }

        if (this.lerpSteps <= 0) {
            return;
        }

        // Measured before stepping, so the teleport check and the final snap use the pre-step
        // distance.
        double sqDist = this.targetPosition.distanceToSqr(this.entity.position());
        if (sqDist > TELEPORT_DETECTION_DISTANCE) {
            this.cancel();
            return;
        }

        --this.lerpSteps;
        if (this.lerpSteps == 0) {
            if (sqDist > MAX_TARGET_DISTANCE) {
                this.entity.setPos(this.targetPosition);
            }

            // The remainder keeps angles within (-360, 360).
            this.entity.setYRot(this.lerpYRot % 360.0F);
            this.entity.setXRot(this.lerpXRot % 360.0F);
            this.cancel();
        }
    }

    @Override
    public void cancel() {
        this.lerpSteps = 0;
        // An infinite target makes the next closeness test in `interpolateTo` pass; `target()`
        // still returns null because no steps remain.
        this.targetPosition = new Vec3(
                Double.POSITIVE_INFINITY,
                Double.POSITIVE_INFINITY,
                Double.POSITIVE_INFINITY);
    }
}
