// Stand-in for Minecraft's InterpolationHandler.
package net.minecraft.world.entity;

import net.minecraft.core.PositionAndRotation;

public interface InterpolationHandler {
    PositionAndRotation target();

    boolean hasActiveInterpolation();

    void interpolate();

    void cancel();
}
