/*
 * Builds the SystemPolling request; each constructor sets its fields and then renders data once.
 */
package com.valmerel.soap.command;

/**
 * Asks the web service for the state of the remote encoder bound to uuid.
 */
public class SystemPolling extends OFLACSRequest{

    private String uuid;
    /**
     * Boxed, so the null left by the one-argument constructor drops the duration element.
     */
    private Short duration;

    /**
     * Without a duration the server applies its own wait.
     */
    public SystemPolling(String uuid) {
        super("SystemPolling");
        this.uuid = uuid;
        this.data = generateXML();
    }

    public SystemPolling(String uuid, short duration) {
        super("SystemPolling");
        this.uuid = uuid;
        // The short is autoboxed, so even 0 is non-null and is written as
        // <urn:duration>0</urn:duration>.
        this.duration = duration;
        this.data = generateXML();
    }

    private String generateXML() {
        String body = "<urn:uuid>" + uuid + "</urn:uuid>";
        if (duration != null) {
            body += "<urn:duration>" + duration + "</urn:duration>";
        }
        return body;
    }
}
