/*
 * Builds the LogAppendMobileAccess request from an array of log records, rendered once in the
 * constructor as one urn:pLogList element.
 */
package com.valmerel.soap.command;

import com.valmerel.soap.model.LogRecord;

/**
 * Request whose payload lists access log entries, each wrapped in its own urn:item element.
 */
public class LogAppendMobileAccess extends OFLACSRequest{

    private LogRecord[] logRecords;

    public LogAppendMobileAccess(LogRecord[] logRecords) {
        super("LogAppendMobileAccess");
        this.logRecords = logRecords;
        this.data = generateXML();
    }

    private String generateXML() {
        String body = "";
        // An empty array gives an empty urn:pLogList; a null array or a null element throws
        // NullPointerException.
        for (LogRecord logItem : logRecords) {
            body += "<urn:item>";
            body += logItem.toXml();
            body += "</urn:item>";
        }
        return "<urn:pLogList>"+body+"</urn:pLogList>";
    }
}
