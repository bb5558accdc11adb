package com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl;

/**
 * Clock that only moves forward, unaffected by changes of the wall-clock time.
 */
public interface IMonotonicClock {

    /**
     * Seconds from a fixed point of the clock.
     */
    long getCurrentSecTime();
}
