/*
 * Holds a firmware file's name, expected MD5 and data string as set at construction, with no
 * setters. UpdateFirmwareTask base64-decodes the data and checks it against the MD5.
 */
package com.valmerel.v364sdk.internal.services.firmwareupdateservice.model.impl;

import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareFile;

public class FirmwareFile implements IFirmwareFile {

    private String mName;

    private String mData;

    private String mMD5;

    /**
     * Parameters are ordered name, MD5, data, not in field order, so callers must pass the hash
     * second.
     */
    public FirmwareFile(String mName, String mMD5, String mData) {
        this.mName = mName;
        this.mMD5 = mMD5;
        this.mData = mData;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getMD5() {
        return mMD5;
    }

    @Override
    public String getData() {
        return mData;
    }

}
