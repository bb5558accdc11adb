/*
 * Request carrying a signature, raw card configuration data and its index, all set once at
 * construction with no setters.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

public class WriteCardConfigRequest extends HermesRequest {
    private String maintCardConfigRawData;
    private int maintCardConfigIdx;

    /**
     * Stores the string and index as given, without null or range checks.
     */
    public WriteCardConfigRequest(String signature, String maintCardConfigRawData, int maintCardConfigIdx) {
        super(signature);
        this.maintCardConfigRawData = maintCardConfigRawData;
        this.maintCardConfigIdx = maintCardConfigIdx;
    }

    public String getMaintCardConfigRawData() {
        return maintCardConfigRawData;
    }

    public int getMaintCardConfigIdx() {
        return maintCardConfigIdx;
    }
}
