package com.zenlafen.time;

/**
 * Implemented by the client level (ClientLevelMixin).
 */
public interface ClientLevelDeltaTime {
    double getSlownessFactor();

    /**
     * The default clock's ticks as the sky shows them, NaN before the first server time update.
     */
    double getVisualDayTime();
}
