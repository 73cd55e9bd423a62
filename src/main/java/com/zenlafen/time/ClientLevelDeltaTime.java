/*
 * Client level time queries that ClientLevelMixin adds to ClientLevel.
 */
package com.zenlafen.time;

public interface ClientLevelDeltaTime {
    double getSlownessFactor();

    double getVisualDayTime();
}
