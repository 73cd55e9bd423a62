// Stand-in for Minecraft's ClockInstance.
package net.minecraft.world.clock;

public class ClockInstance {
    private long totalTicks;

    public long totalTicks() { return totalTicks; }
    public void setTotalTicks(long totalTicks) { this.totalTicks = totalTicks; }
}
