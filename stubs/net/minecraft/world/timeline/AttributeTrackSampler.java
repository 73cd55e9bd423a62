// Stand-in for Minecraft's AttributeTrackSampler.
package net.minecraft.world.timeline;

import net.minecraft.core.Holder;
import net.minecraft.world.clock.ClockManager;
import net.minecraft.world.clock.WorldClock;

public class AttributeTrackSampler {
    private final ClockManager clockManager;
    private final Holder<WorldClock> clock;

    public AttributeTrackSampler(ClockManager clockManager, Holder<WorldClock> clock) {
        this.clockManager = clockManager;
        this.clock = clock;
    }

    public long applyTimeBased() { return clockManager.get(clock).totalTicks() % 24000L; }
}
