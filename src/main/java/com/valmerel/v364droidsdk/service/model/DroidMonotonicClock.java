/*
 * Supplies IMonotonicClock with whole seconds taken from the Android elapsed-time clock.
 */
package com.valmerel.v364droidsdk.service.model;

import android.os.SystemClock;

import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.IMonotonicClock;

/**
 * Monotonic clock of the Android platform: the time since boot, deep sleep included, which changes
 * of the wall-clock time do not move.
 */
public class DroidMonotonicClock implements IMonotonicClock {

    @Override
    public long getCurrentSecTime() {
        // Integer division truncates, so 12,999 ms since boot reads as 12 s and changes under a
        // second are not seen.
        return SystemClock.elapsedRealtime() / 1000;
    }
}
