package com.zenlafen.mixin.interpolation;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.zenlafen.config.CommonConfiguration;
import com.zenlafen.time.ClientLevelDeltaTime;

import net.minecraft.world.entity.AbstractInterpolationHandler;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PositionPath;
import net.minecraft.world.entity.SteppedInterpolationHandler;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(AbstractInterpolationHandler.class)
public abstract class InterpolationHandlerMixin {

    @Shadow
    protected int interpolationSteps;

    @Shadow
    @Final
    protected Entity entity;

    // Adjust interpolation steps by slowness factor
    @WrapOperation(method = "interpolateTo(Lnet/minecraft/world/entity/PositionPath;FF)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/AbstractInterpolationHandler;startInterpolating(Lnet/minecraft/world/entity/PositionPath;FF)V"))
    private void adjustSteps(AbstractInterpolationHandler instance, PositionPath position, float yRot, float xRot, Operation<Void> original) {
        // Saved so the field can be restored after the call. Example: 3 steps and a factor of 2.5
        // give round(7.5) = 8, kept between 3 and 30.
        int steps = interpolationSteps;
        // Don't slow down server side stepped steps
        if (!(instance instanceof SteppedInterpolationHandler)) {
            // Max steps set to avoid client slowing too much on low TPS
            interpolationSteps = Math.clamp(Math.round(steps * smoothingFactor()), steps, steps * 10);
        }

        // The finally block keeps the stretched count limited to this one startInterpolating call,
        // even if that call throws.
        try {
            original.call(instance, position, yRot, xRot);
        } finally {
            interpolationSteps = steps;
        }
    }

    /**
     * Only smooth interpolation of living entities & minecarts
     */
    @Unique
    private double smoothingFactor() {
        // Any level that is not a ClientLevelDeltaTime gets a factor of 1, which leaves the step
        // count unchanged.
        if (entity.level() instanceof ClientLevelDeltaTime delta) {
            // Ignore when client is faster
            if (delta.getSlownessFactor() <= 1) {
                return 1.0;
            }

            // Don't try to interpolate removed entities
            if (!entity.isAlive()) {
                return 1.0;
            }


            // Each entity kind is stretched only while its own config toggle is on.
            if ((entity instanceof LivingEntity && CommonConfiguration.config.getCommonConfig().enableLivingEntitySmoothing)
                || (entity instanceof AbstractMinecart && CommonConfiguration.config.getCommonConfig().enableMinecartSmoothing)) {
                return delta.getSlownessFactor();
            }
        }

        return 1.0;
    }

    // When an mob dies, it still gets the final interpolation position from the server. This is bad as the death animation starts in midair.
    // So instead, don't interpolate when they die.
    @ModifyVariable(method = "interpolateTo(Lnet/minecraft/world/entity/PositionPath;FF)V", at = @At("HEAD"), argsOnly = true)
    private PositionPath adjustPosition(PositionPath position) {
        if (entity instanceof LivingEntity && !entity.isAlive() && CommonConfiguration.config.getCommonConfig().enableLivingEntitySmoothing) {
            // Don't interpolate further on this entity
            entity.getInterpolation().cancel();
            // The entity keeps its current x and z, and y takes the lower of the target and the
            // current height, so a dying entity is never moved upward.
            return PositionPath.of(new Vec3(entity.getX(), Math.min(position.endPosition().y, entity.getY()), entity.getZ()));
        }

        return position;
    }
}
