/*
 * Request carrying one numbered block of firmware bytes and no signature.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

public class UpdateFirmwareDataRequest extends HermesRequest {

    private byte[] pkData;
    private int pkId;

    public UpdateFirmwareDataRequest(int pkId, byte[] binaryData) {
        // Passes null, so getSignature returns null for this type.
        super(null);
        // Keeps the caller's array reference, so later changes to that array show through
        // getPkData.
        this.pkData = binaryData;
        this.pkId = pkId;
    }

    public int getPkId() {
        return pkId;
    }

    public byte[] getPkData() {
        return pkData;
    }
}
