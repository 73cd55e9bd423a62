/*
 * Measures server speed from the wall-clock span of the last 20 ticks, held in a ring of
 * timestamps.
 */
package com.zenlafen.time;

import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class ServerTime {
    // Seconds the last 20 server ticks took, never below 1.
    public static double slownessFactor = 1.0;

    private static final long[] tickTimes = new long[20];
    private static long ticks;

    private ServerTime() {
    }

    public static void onServerTick(ServerTickEvent.Post event) {
        long now = System.nanoTime();
        int slot = (int) (ticks++ % 20);
        if (ticks > 20) {
            // Skipped for the first 20 ticks while the ring fills; after that the slot holds the
            // time from 20 ticks ago, so a span of 2.25 seconds gives 2.25.
            slownessFactor = Math.max(1.0, (now - tickTimes[slot]) / 1_000_000_000.0D);
        }
        tickTimes[slot] = now;
    }
}
