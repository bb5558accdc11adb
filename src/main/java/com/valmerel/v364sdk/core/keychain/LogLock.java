/*
 * Record of one lock access event: its plant, gate, operation, result, credential and copy number.
 * Every field is set only in the constructor and read through getters.
 */
package com.valmerel.v364sdk.core.keychain;

import java.util.Date;

/**
 * An access event logged by a lock, kept in the keychain until it is uploaded to its plant.
 * eventDateSeconds is the time as the lock counts it, in seconds since 2000-01-01 00:00:00 UTC.
 */
public class LogLock {

    private String plantAddress;
    private Date eventDate;
    /**
     * Keeps the lock-side count next to eventDate. A signed int of seconds covers about 68 years
     * (2^31 s) before it overflows.
     */
    private int eventDateSeconds;
    private int gateId;
    private int operation;
    private int result;
    private int credentialId;
    private int copyNumber;

    public LogLock(String plantAddress, Date eventDate, int eventDateSeconds, int gateId, int operation,
                   int result, int credentialId, int copyNumber) {
        this.plantAddress = plantAddress;
        this.eventDate = eventDate;
        this.eventDateSeconds = eventDateSeconds;
        this.gateId = gateId;
        this.operation = operation;
        this.result = result;
        this.credentialId = credentialId;
        this.copyNumber = copyNumber;
    }

    public String getPlantAddress() {
        return plantAddress;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it also changes this record.
     */
    public Date getEventDate() {
        return eventDate;
    }

    public int getEventDateSeconds() {
        return eventDateSeconds;
    }

    public int getGateId() {
        return gateId;
    }

    public int getOperation() {
        return operation;
    }

    public int getResult() {
        return result;
    }

    public int getCredentialId() {
        return credentialId;
    }

    public int getCopyNumber() {
        return copyNumber;
    }
}
