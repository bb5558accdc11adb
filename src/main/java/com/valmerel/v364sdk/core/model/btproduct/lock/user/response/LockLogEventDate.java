/*
 * Turns a lock's second count into a Date by adding it to a fixed millisecond offset that is
 * computed once when the class loads.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.user.response;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogEventDate;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Event time of a lock log record. Locks count time in seconds since 2000-01-01 00:00:00 UTC.
 */
public class LockLogEventDate implements ILockLogEventDate {

    /**
     * 2000-01-01 00:00:00 UTC in milliseconds since the Unix epoch.
     */
    private static final long LOCK_EPOCH_MS;

    static {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Clearing first zeroes the milliseconds and the other fields the instance takes from the
        // current time, which keeps the offset exact.
        calendar.clear();
        calendar.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
        LOCK_EPOCH_MS = calendar.getTimeInMillis();
    }

    private int dateSeconds;

    public LockLogEventDate(int dateSeconds) {
        this.dateSeconds = dateSeconds;
    }

    @Override
    public Date getDate() {
        // The 1000L makes the multiply long and avoids int overflow. For example, 86400 gives
        // 86400000 ms past the offset, which is 2000-01-02 00:00 UTC; negative values give dates
        // before 2000.
        return new Date(LOCK_EPOCH_MS + dateSeconds * 1000L);
    }

    @Override
    public int getDateSeconds() {
        return dateSeconds;
    }
}
