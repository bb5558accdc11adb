/*
 * Value object for one maintenance action done from the phone on a gate: its time, gate id,
 * operation bits and a MAC address, all fixed at construction.
 */
package com.valmerel.v364sdk.core.keychain;

import java.util.Date;

/**
 * A maintenance operation made by the mobile device on a lock, to be uploaded to the plant.
 * operationMap has one bit per operation.
 */
public class LogMobileMaintenance {

    private Date eventTime;
    private int gateId;
    /**
     * Several operations can be set together; for example, the value 5 has bits 0 and 2 set and so
     * records two operations.
     */
    private int operationMap;
    private String macAddress;

    public LogMobileMaintenance(Date eventTime, int gateId, int operationMap, String macAddress) {
        this.eventTime = eventTime;
        this.gateId = gateId;
        this.operationMap = operationMap;
        this.macAddress = macAddress;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public int getGateId() {
        return gateId;
    }

    public int getOperationMap() {
        return operationMap;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
