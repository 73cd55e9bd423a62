/*
 * Gives mixins a setter for currentStepTicks on the stepped handler's nested InterpolationData,
 * used once its starting point is set.
 */
package com.zenlafen.mixin.interpolation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "net.minecraft.world.entity.SteppedInterpolationHandler$InterpolationData")
public interface SteppedInterpolationDataAccessor {
    @Accessor("currentStepTicks")
    void zenlafen$setCurrentStepTicks(float ticks);
}
