/*
 * The constructor sets all three strings and no method changes them; SoapPlatformApi returns null
 * instead of an instance when a reply has no file.
 */
package com.valmerel.v364sdk.core.platformservice.model;

/**
 * A firmware file sent by a V364 server: name, MD5 digest of the decoded content, Base64 content.
 */
public class CoreFirmwareFile {

    private String mName;
    private String mMD5;
    private String mData;

    public CoreFirmwareFile(String name, String md5, String data) {
        this.mName = name;
        this.mMD5 = md5;
        this.mData = data;
    }

    public String getName() {
        return mName;
    }

    public String getMD5() {
        return mMD5;
    }

    public String getData() {
        return mData;
    }
}
