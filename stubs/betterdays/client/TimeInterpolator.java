// Stand-in for BetterDays's TimeInterpolator.
package betterdays.client;

import net.minecraft.class_310;

public class TimeInterpolator {
    public static float partialTime;
    public static long ticks;

    public static void onRenderTickEvent(float renderTickTime) { partialTime = renderTickTime; }
    public static void onClientTickEvent(class_310 mc) { ticks++; }
}
