/*
 * Slows stepped interpolation on the client for living entities and minecarts whose smoothing
 * option is on, by dividing the level's relative tick speed by the client's slowness factor. When
 * interpolation starts, the same scaling is applied to a speed of 1, and the result is written
 * into currentStepTicks.
 */
package com.zenlafen.mixin.interpolation;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.zenlafen.config.CommonConfiguration;
import com.zenlafen.time.ClientLevelDeltaTime;

import net.minecraft.world.entity.AbstractInterpolationHandler;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SteppedInterpolationHandler;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

@Mixin(SteppedInterpolationHandler.class)
public abstract class SteppedInterpolationHandlerMixin extends AbstractInterpolationHandler {
    protected SteppedInterpolationHandlerMixin(Entity entity, int steps) {
        super(entity, steps);
    }

    @WrapOperation(method = "startInterpolating", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/SteppedInterpolationHandler$InterpolationData;setStartingPoint(Lnet/minecraft/world/phys/Vec3;FF)V"))
    private void adjustStartingStep(@Coerce Object instance, Vec3 vec3, float yRot, float xRot, Operation<Void> original) {
        // The original call runs first, so the step ticks it sets are then overwritten. The
        // instance is coerced to Object and cast to the accessor, which the accessor mixin makes
        // valid. With a slowness factor of 2 the ticks become 0.5.
        original.call(instance, vec3, yRot, xRot);
        ((SteppedInterpolationDataAccessor) instance).zenlafen$setCurrentStepTicks(adjustPlaybackSpeed(1));
    }

    // This is what we want to stretch!
    @ModifyExpressionValue(method = "doInterpolate", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getRelativeTickSpeed()F"))
    private float adjustPlaybackSpeed(float tickSpeed) {
        // Dead or removed entities keep vanilla speed.
        if (!entity.isAlive()) {
            return tickSpeed;
        }

        if (entity.level() instanceof ClientLevelDeltaTime delta) {
            if ((entity instanceof LivingEntity && CommonConfiguration.config.getCommonConfig().enableLivingEntitySmoothing)
                    || (entity instanceof AbstractMinecart && CommonConfiguration.config.getCommonConfig().enableMinecartSmoothing)) {
                // The clamp to 1..10 means a faster client never speeds playback up, and the
                // slowdown is capped at tenfold. For example, speed 1 with factor 4 gives 0.25,
                // and with factor 25 gives 0.1.
                return (float) (tickSpeed / Math.clamp(delta.getSlownessFactor(), 1, 10));
            }
        }

        return tickSpeed;
    }
}
