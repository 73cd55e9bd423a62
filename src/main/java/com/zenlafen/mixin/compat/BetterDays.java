/*
 * Cancels both tick handlers of the injected time-interpolation class at their start whenever sky
 * smoothing is on in the common config, so they only run while it is off.
 */
package com.zenlafen.mixin.compat;

import betterdays.client.TimeInterpolator;

import com.zenlafen.config.CommonConfiguration;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The target is not a Minecraft class, so remapping is turned off for its member names.
 */
@Mixin(value = TimeInterpolator.class, remap = false)
public abstract class BetterDays
{
	// Skip the mod's own time interpolation while sky smoothing is enabled
	@Inject(method = "onRenderTickEvent", at = @At("HEAD"), cancellable = true)
	private static void cancelEvent(float renderTickTime, CallbackInfo ci)
	{
		if(CommonConfiguration.config.getCommonConfig().enableSkySmoothing)
			ci.cancel();
	}

	/**
	 * The flag is read on every call, so a config change takes effect on the next tick.
	 */
	@Inject(method = "onClientTickEvent", at = @At("HEAD"), cancellable = true)
	private static void cancelEventTick(class_310 mc, CallbackInfo ci)
	{
		if(CommonConfiguration.config.getCommonConfig().enableSkySmoothing)
			ci.cancel();
	}
}
