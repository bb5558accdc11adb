/*
 * Holds one device log record: list and event codes, a timestamp as a long and as a Date, an extra
 * description, user info and a battery reading.
 */
package com.valmerel.droid.argo.sdk.api.model.log;

import java.util.Date;

/**
 * A device log entry.
 */
public interface ArgoLogEntry {

    int getListCode();

    int getEventCode();

    long getTimestamp();

    Date getTimestampAsDate();

    String getExtraDescription();

    String getUserInfo();

    int getBattery();
}
