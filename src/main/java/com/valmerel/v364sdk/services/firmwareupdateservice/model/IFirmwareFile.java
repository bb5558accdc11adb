/*
 * getData returns the content still Base64-encoded, so it has to be decoded before checking its
 * MD5.
 */
package com.valmerel.v364sdk.services.firmwareupdateservice.model;

/**
 * A firmware file: its name, the MD5 digest of its decoded content and the Base64 content.
 */
public interface IFirmwareFile {

    String getName();

    String getMD5();

    String getData();
}
