/*
 * Builds the SystemRemoteRequest. uuid and sysData are always sent. Each constructor may add one
 * optional element, either encoding or userEmail, and none sets both.
 */
package com.valmerel.soap.command;

/**
 * Hands the data read from a key to the web service, which answers with the next step of the
 * remote operation.
 */
public class SystemRemoteRequest extends OFLACSRequest{

    private String uuid;
    private String sysData;
    /**
     * Boxed, so only the boolean constructor produces an encoding element; it autoboxes even
     * false.
     */
    private Boolean encoding;
    private String userEmail;

    public SystemRemoteRequest(String uuid, String sysData) {
        super("SystemRemoteRequest");
        this.uuid = uuid;
        this.sysData = sysData;
        this.data = generateXML();
    }

    public SystemRemoteRequest(String uuid, String sysData, boolean encoding) {
        super("SystemRemoteRequest");
        this.uuid = uuid;
        this.sysData = sysData;
        this.encoding = encoding;
        this.data = generateXML();
    }

    /**
     * A null userEmail leaves its element out.
     */
    public SystemRemoteRequest(String uuid, String sysData, String userEmail) {
        super("SystemRemoteRequest");
        this.uuid = uuid;
        this.sysData = sysData;
        this.userEmail = userEmail;
        this.data = generateXML();
    }

    private String generateXML() {
        // The element order is fixed: uuid, sysData, then the optional encoding and userEmail.
        String body = "<urn:uuid>" + uuid + "</urn:uuid>"
                + "<urn:sysData>" + sysData + "</urn:sysData>";
        if (encoding != null) {
            // The Boolean prints as the text true or false.
            body += "<urn:encoding>" + encoding + "</urn:encoding>";
        }
        if (userEmail != null) {
            body += "<urn:userEmail>" + userEmail + "</urn:userEmail>";
        }
        return body;
    }
}
