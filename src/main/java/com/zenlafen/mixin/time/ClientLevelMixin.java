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

    /**
     * The client's own ticks since the last server time update: its game time moves on by one each client tick.
     */
    @Unique
    private long zenlafen$clientTicksSinceUpdate() {
        return ((ClientLevel) (Object) this).getGameTime() - this.zenlafen$gameTimeAtUpdate;
    }

    @Inject(method = "setTimeFromServer", at = @At("HEAD"))
    private void measureServerTime(long gameTime, long dayTime, CallbackInfo ci) {
        // 40 client ticks while the server's game time moved 20 give 2.0.
        if (!Double.isNaN(this.zenlafen$dayTicksAtUpdate) && gameTime > this.zenlafen$gameTimeAtUpdate) {
            this.zenlafen$slownessFactor = (double) this.zenlafen$clientTicksSinceUpdate() / (gameTime - this.zenlafen$gameTimeAtUpdate);
        }
        this.zenlafen$gameTimeAtUpdate = gameTime;
        this.zenlafen$dayTicksAtUpdate = dayTime;
    }

    @Override
    public double getSlownessFactor() {
        return this.zenlafen$slownessFactor;
    }

    @Override
    public double getVisualDayTime() {
        return this.zenlafen$dayTicksAtUpdate + this.zenlafen$clientTicksSinceUpdate() / this.zenlafen$slownessFactor;
    }
}
