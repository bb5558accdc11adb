/*
 * Holds the single integer pkMaxLen, which UpdateFirmwareResponseCodec reads as the first element
 * of the reply array.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response;

public class UpdateFirmwareResponse extends HermesResponse {

    int pkMaxLen;

    public int getPkMaxLen() {
        return pkMaxLen;
    }

    public void setPkMaxLen(int pkMaxLen) {
        this.pkMaxLen = pkMaxLen;
    }
}
