// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
    public static long clamp(long value, long min, long max) { return Math.clamp(value, min, max); }
}
