/*
 * Holds one maintenance log entry, set only by the constructor, and renders it as the four urn
 * elements that LogAppendMobileMaintenance wraps in urn:item tags.
 */
package com.valmerel.soap.model;

import com.valmerel.soap.Utility;

import java.util.Date;

public class LogMaintenance {

    private Date eventTime;
    private int gateId;
    private int operationMap;
    private String macAddress;

    public LogMaintenance(Date eventTime, int gateId, int operationMap, String macAddress) {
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

    /**
     * Element order is fixed as EventTime, GateId, OperationMap, MacAddress; the date text comes
     * from Utility.DateToString, and a null macAddress is written as the text null.
     */
    public String toXml() {
        return "<urn:EventTime>" + Utility.DateToString(this.eventTime) + "</urn:EventTime>" +
                "<urn:GateId>" + gateId + "</urn:GateId>" +
                "<urn:OperationMap>" + operationMap + "</urn:OperationMap>" +
                "<urn:MacAddress>" + macAddress + "</urn:MacAddress>";
    }
}
