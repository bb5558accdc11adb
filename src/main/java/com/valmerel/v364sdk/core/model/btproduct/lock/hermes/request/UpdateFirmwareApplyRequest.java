/*
 * Holds the signature, the firmware prefix string and the CRC, each stored as given and exposed
 * through a getter.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

/**
 * Ends a firmware upload: the lock applies the firmware if its CRC matches.
 */
public class UpdateFirmwareApplyRequest extends HermesRequest {

    private String firmwarePrefix;
    /**
     * Kept as a signed int, and nothing here checks it against the uploaded data.
     */
    private int crc;

    public UpdateFirmwareApplyRequest(String signature, String firmwarePrefix, int crc) {
        super(signature);
        this.firmwarePrefix = firmwarePrefix;
        this.crc = crc;
    }

    public String getFirmwarePrefix() {
        return firmwarePrefix;
    }

    public int getCrc() {
        return crc;
    }
}
