/*
 * Gives each ItemEntity its own ItemInterpolationHandler in place of the inherited interpolation.
 * getInterpolation hands that handler out. moveOrInterpolateTo offers every server position to it
 * and falls back to the superclass move when it returns false. lerpMotion forwards velocity
 * updates to it.
 */
package com.zenlafen.mixin.interpolation;

import com.zenlafen.interpolation.ItemInterpolationHandler;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.PositionPath;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin extends Entity {
    @Unique
    private final ItemInterpolationHandler zenlafen$interpolation = new ItemInterpolationHandler((ItemEntity) (Object) this);

    // Present only so the class compiles against the superclass constructor.
    protected ItemEntityMixin(Level level) {
        super(level);
    }

    @Override
    public InterpolationHandler getInterpolation() {
        return zenlafen$interpolation;
    }

    @Override
    public void moveOrInterpolateTo(Vec3 position, float yRot, float xRot) {
        // With item smoothing off the item takes the position at once.
        if (!zenlafen$interpolation.interpolateTo(PositionPath.of(position), yRot, xRot, true)) {
            super.moveOrInterpolateTo(position, yRot, xRot);
        }
    }

    @Override
    public void lerpMotion(Vec3 movement) {
        // The superclass lerpMotion is not called, so the handler alone decides what the velocity
        // does.
        zenlafen$interpolation.lerpMotion(movement);
    }
}
