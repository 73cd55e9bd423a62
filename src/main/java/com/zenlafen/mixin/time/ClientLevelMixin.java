/*
 * Smooths the client's day time. At each server time update it divides the client ticks that
 * passed by the server game ticks that passed, giving a slowness factor. Between updates the
 * visual day time advances from the last server day time by client ticks divided by that factor.
 */
package com.zenlafen.mixin.time;

import com.zenlafen.time.ClientLevelDeltaTime;

import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientLevel.class)
public abstract class ClientLevelMixin implements ClientLevelDeltaTime {
    @Unique
    private long zenlafen$gameTimeAtUpdate;
    // NaN until the first server time update.
    @Unique
    private double zenlafen$dayTicksAtUpdate = Double.NaN;
    @Unique
    private double zenlafen$slownessFactor = 1.0;

    // The client's game time moves on by one each client tick.
    @Unique
    private long zenlafen$clientTicksSinceUpdate() {
        return ((ClientLevel) (Object) this).getGameTime() - zenlafen$gameTimeAtUpdate;
    }

    @Inject(method = "setTimeFromServer", at = @At("HEAD"))
    private void measureServerTime(long gameTime, long dayTime, CallbackInfo ci) {
        // The first update only sets the baseline, and a game time that did not move forward keeps
        // the old factor, so the divisor is never zero.
        if (!Double.isNaN(zenlafen$dayTicksAtUpdate) && gameTime > zenlafen$gameTimeAtUpdate) {
            // Example: 40 client ticks while server game time went from 100 to 120 gives 40 / 20 =
            // 2.0.
            zenlafen$slownessFactor = (double) zenlafen$clientTicksSinceUpdate() / (gameTime - zenlafen$gameTimeAtUpdate);
        }
        zenlafen$gameTimeAtUpdate = gameTime;
        zenlafen$dayTicksAtUpdate = dayTime;
    }

    @Override
    public double getSlownessFactor() {
        return zenlafen$slownessFactor;
    }

    @Override
    public double getVisualDayTime() {
        // Example: day time 1020 at the update, then 4 client ticks at factor 2.0 give 1020 + 4 /
        // 2.0 = 1022; before any update the result stays NaN.
        return zenlafen$dayTicksAtUpdate + zenlafen$clientTicksSinceUpdate() / zenlafen$slownessFactor;
    }
}
