/*
 * Holds one lock log entry and renders it as the inner elements that LogAppendMobileAccess wraps
 * in urn:item; the date formatting is left to Utility.DateToString.
 */
package com.valmerel.soap.model;

import com.valmerel.soap.Utility;

import java.util.Date;

/**
 * One access log entry read from a lock, as it is uploaded to the web service.
 */
public class LogRecord {

    /**
     * Written through Utility.DateToString; the int fields below are written as decimal text.
     */
    private Date eventTime;
    private int gateId;
    private int operation;
    private int result;
    private int credentialId;
    private int copyNumber;

    public LogRecord(Date eventTime, int gateId, int operation, int result, int credentialId, int copyNumber) {
        this.eventTime = eventTime;
        this.gateId = gateId;
        this.operation = operation;
        this.result = result;
        this.credentialId = credentialId;
        this.copyNumber = copyNumber;
    }

    /**
     * Emits only the inner elements in fixed order; the caller supplies the enclosing urn:item.
     */
    public String toXml() {
        // The element order is fixed here. For example, gateId 3 and operation 1 give
        // <urn:GateId>3</urn:GateId><urn:Operation>1</urn:Operation> right after EventTime.
        return "<urn:EventTime>" + Utility.DateToString(this.eventTime) + "</urn:EventTime>" +
                "<urn:GateId>" + gateId + "</urn:GateId>" +
                "<urn:Operation>" + operation + "</urn:Operation>" +
                "<urn:Result>" + result + "</urn:Result>" +
                "<urn:CredentialId>" + credentialId + "</urn:CredentialId>" +
                "<urn:CopyNumber>" + copyNumber + "</urn:CopyNumber>";
    }
}
