/*
 * Replaces the clock tick count used when sampling time-based sky attributes with a smoothed
 * visual day time from the client level. It does so only when sky smoothing is enabled,
 * Compat.genesis is false, and the sampler's clock manager and clock belong to the current client
 * level's default dimension clock. Otherwise the clock's own total ticks are used.
 */
package com.zenlafen.mixin.time;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.zenlafen.Compat;
import com.zenlafen.config.CommonConfiguration;
import com.zenlafen.time.ClientLevelDeltaTime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.world.clock.ClockInstance;
import net.minecraft.world.clock.ClockManager;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.timeline.AttributeTrackSampler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(AttributeTrackSampler.class)
public class ClientClockMixin {
    @Shadow
    @Final
    private ClockManager clockManager;
    @Shadow
    @Final
    private Holder<WorldClock> clock;

    // This is where vanilla minecraft gets the current time of day for rendering sky attributes
    @WrapOperation(method = "applyTimeBased", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/clock/ClockInstance;totalTicks()J"))
    private long getVisualTicks(ClockInstance instance, Operation<Long> original) {
        ClientLevel level = Minecraft.getInstance().level;

        // The identity check on the clock manager and the equals check on the holder keep samplers
        // for other levels or clocks on vanilla time.
        if (CommonConfiguration.config.getCommonConfig().enableSkySmoothing
                && !Compat.genesis
                && level instanceof ClientLevelDeltaTime delta
                && level.clockManager() == clockManager && level.dimensionType().defaultClock().filter(clock::equals).isPresent()) {
            double visualTime = delta.getVisualDayTime();
            // NaN falls through to the real ticks. Other values are floored, so 1234.7 becomes
            // 1234.
            if (!Double.isNaN(visualTime)) {
                return (long) Math.floor(visualTime);
            }
        }

        return original.call(instance);
    }
}
