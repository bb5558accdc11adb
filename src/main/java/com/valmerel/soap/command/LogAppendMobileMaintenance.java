/*
 * Serializes the log array once, in the constructor, into the inherited data field, so later
 * changes to the entries do not alter it.
 */
package com.valmerel.soap.command;

import com.valmerel.soap.model.LogMaintenance;

public class LogAppendMobileMaintenance extends OFLACSRequest{

    private LogMaintenance[] logMaintenance;

    public LogAppendMobileMaintenance(LogMaintenance[] logMaintenance) {
        super("LogAppendMobileMaintenance");
        this.logMaintenance = logMaintenance;
        this.data = generateXML();
    }

    private String generateXML() {
        String body = "";
        // Each entry's toXml output goes inside urn:item tags, and an empty array yields just an
        // empty urn:pLogList element.
        for (LogMaintenance logItem : logMaintenance) {
            body += "<urn:item>";
            body += logItem.toXml();
            body += "</urn:item>";
        }
        return "<urn:pLogList>"+body+"</urn:pLogList>";
    }
}
