/*
 * Read-only event time of a log record, as a Date and as the lock's own second count.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.log;

import java.util.Date;

/**
 * Time of the event of a lock log record.
 */
public interface ILockLogEventDate {

    Date getDate();

    /**
     * The time as the lock keeps it: seconds since 2000-01-01 00:00:00 UTC.
     */
    int getDateSeconds();
}
