// Stand-in for Minecraft's ClockManager.
package net.minecraft.world.clock;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class ClockManager {
    private final Map<Holder<WorldClock>, ClockInstance> clocks = new HashMap<>();

    public ClockInstance get(Holder<WorldClock> clock) { return clocks.computeIfAbsent(clock, key -> new ClockInstance()); }
}
