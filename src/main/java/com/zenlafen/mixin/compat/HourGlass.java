/*
 * Cancels two static tick handlers of Hourglass's TimeInterpolator at their start whenever the
 * common config enables sky smoothing, so neither handler body runs; otherwise both run unchanged.
 */
package com.zenlafen.mixin.compat;

import com.zenlafen.config.CommonConfiguration;

import net.lavabucket.hourglass.client.TimeInterpolator;
import net.minecraftforge.event.TickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * With remap = false, Mixin matches the target method names exactly as written.
 */
@Mixin(value = TimeInterpolator.class, remap = false)
public abstract class HourGlass {

    @Inject(method = "onRenderTickEvent", at = @At("HEAD"), cancellable = true)
    private static void cancelEvent(TickEvent.RenderTickEvent event, CallbackInfo ci) {
        // The flag is read on every render tick rather than cached, so a config change applies on
        // the next call.
        if (CommonConfiguration.config.getCommonConfig().enableSkySmoothing) {
            ci.cancel();
        }

    }

    @Inject(method = "OnClientTickEvent", at = @At("HEAD"), cancellable = true)
    private static void cancelEventTick(TickEvent.ClientTickEvent event, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole client tick handler for this tick.
        if (CommonConfiguration.config.getCommonConfig().enableSkySmoothing) {
            ci.cancel();
        }

    }

}
