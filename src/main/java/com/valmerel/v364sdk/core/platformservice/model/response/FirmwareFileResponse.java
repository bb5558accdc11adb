/*
 * Adds a firmware file to the result code, message and API version kept by WebResponse;
 * SoapPlatformApi fills it from the firmware-by-name request.
 */
package com.valmerel.v364sdk.core.platformservice.model.response;

import com.valmerel.v364sdk.core.platformservice.model.CoreFirmwareFile;

/**
 * A firmware file requested by name; null when the server sent none.
 */
public class FirmwareFileResponse extends WebResponse {

    private CoreFirmwareFile mFirmwareFile;

    public FirmwareFileResponse(int resCode, String message, int apiVersion, CoreFirmwareFile firmwareFile) {
        super(resCode, message, apiVersion);
        this.mFirmwareFile = firmwareFile;
    }

    public CoreFirmwareFile getFirmwareFile() {
        return mFirmwareFile;
    }
}
