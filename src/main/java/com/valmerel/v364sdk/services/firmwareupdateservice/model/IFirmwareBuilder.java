package com.valmerel.v364sdk.services.firmwareupdateservice.model;

/**
 * Builds a firmware file from data the application already holds.
 */
public interface IFirmwareBuilder {

    /**
     * @param name the file name, which starts with the firmware prefix
     * @param md5 the MD5 digest of the decoded content, in hex
     * @param data the Base64 content
     */
    IFirmwareFile build(String name, String md5, String data);
}
