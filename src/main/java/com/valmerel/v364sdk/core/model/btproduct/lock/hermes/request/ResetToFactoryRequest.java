/*
 * Hermes request for a factory reset, carrying the signature and an opaque raw-data string that is
 * stored and returned unchanged.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

public class ResetToFactoryRequest extends HermesRequest {

    private String maintResetToFactoryRawData;

    public ResetToFactoryRequest(String signature, String maintResetToFactoryRawData) {
        super(signature);
        this.maintResetToFactoryRawData = maintResetToFactoryRawData;
    }

    public String getMaintResetToFactoryRawData() {
        return maintResetToFactoryRawData;
    }
}
