/*
 * Log read modes paired with fixed int codes, ALL as 0 and INCREMENTAL as 1, exposed through
 * getValue.
 */
package com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes;

/**
 * Which records a log read returns: all the lock holds, or those added since the last committed
 * read.
 */
public enum LogMode {
    ALL(0),
    INCREMENTAL(1);

    private final int value;

    LogMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
