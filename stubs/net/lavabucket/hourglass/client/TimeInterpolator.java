// Stand-in for HourGlass's TimeInterpolator.
package net.lavabucket.hourglass.client;

import net.minecraftforge.event.TickEvent;

public class TimeInterpolator {
    public static float partialTime;
    public static long ticks;

    public static void onRenderTickEvent(TickEvent.RenderTickEvent event) { partialTime = event.renderTickTime(); }
    public static void OnClientTickEvent(TickEvent.ClientTickEvent event) { ticks++; }
}
