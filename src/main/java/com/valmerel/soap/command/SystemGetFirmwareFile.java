/*
 * Sets the inherited data field once, at construction, to a single urn:firmwareName element
 * wrapping the given name; a null name becomes the text null.
 */
package com.valmerel.soap.command;

public class SystemGetFirmwareFile extends OFLACSRequest{


    private String firmwareName;

    public SystemGetFirmwareFile(String firmwareName) {
        super("SystemGetFirmwareFile");
        this.firmwareName = firmwareName;
        this.data = generateXML();
    }

    private String generateXML()
    {
        String body = "<urn:firmwareName>"+this.firmwareName+"</urn:firmwareName>";
        return body;
    }

}
