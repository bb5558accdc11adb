/*
 * Shared envelope builder for the web service requests. A subclass constructor passes the
 * operation name to super and then assigns data. getXML then concatenates both inside a fixed SOAP
 * envelope whose root declares the soapenv and urn prefixes.
 */
package com.valmerel.soap.command;

/**
 * Base of every request sent to the web service. A subclass names its operation and fills data
 * with the operation's parameter elements; getXML wraps them in the SOAP envelope.
 */
public abstract class OFLACSRequest {

    public static final String SOAP_ENV_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String SERVICE_NAMESPACE = "urn:OFLACS";

    private final String commandName;

    /**
     * Parameter elements in the "urn" prefix, set by the subclass constructor. Empty for an
     * operation without parameters.
     */
    protected String data = "";

    protected OFLACSRequest(String commandName) {
        this.commandName = commandName;
    }

    /**
     * The whole SOAP envelope, with the operation element urn:commandName holding data.
     */
    public String getXML() {
        // For example, SystemGetVersion keeps data empty and so yields
        // <urn:SystemGetVersion></urn:SystemGetVersion> inside soapenv:Body.
        return "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV_NAMESPACE + "\" xmlns:urn=\"" + SERVICE_NAMESPACE + "\">"
                + "<soapenv:Header/>"
                + "<soapenv:Body>"
                + "<urn:" + commandName + ">" + data + "</urn:" + commandName + ">"
                + "</soapenv:Body>"
                + "</soapenv:Envelope>";
    }
}
