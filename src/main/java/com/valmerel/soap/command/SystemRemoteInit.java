/*
 * Builds the SystemRemoteInit request. uuid and param are always written, and serverHost only when
 * given. data is rendered once, in the three-argument constructor that the two-argument one
 * delegates to.
 */
package com.valmerel.soap.command;

/**
 * Registers the device, identified by its uuid, as a remote encoder of the web service.
 */
public class SystemRemoteInit extends OFLACSRequest{

    private String uuid;
    private String param;
    private String serverHost;

    public SystemRemoteInit(String uuid, String param) {
        this(uuid, param, null);
    }

    /**
     * A null serverHost leaves its element out.
     */
    public SystemRemoteInit(String uuid, String param, String serverHost) {
        super("SystemRemoteInit");
        this.uuid = uuid;
        this.param = param;
        this.serverHost = serverHost;
        this.data = generateXML();
    }

    private String generateXML() {
        // A null uuid or param is still emitted, as the text null.
        String body = "<urn:uuid>" + uuid + "</urn:uuid>"
                + "<urn:param>" + param + "</urn:param>";
        if (serverHost != null) {
            body += "<urn:serverHost>" + serverHost + "</urn:serverHost>";
        }
        return body;
    }
}
