/*
 * Request carrying a signature, raw gate settings data and its index, all fixed at construction
 * with no setters.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

public class WriteSettingsRequest extends HermesRequest {
    private String maintGateSettingsRawData;
    private int maintGateSettingsIdx;

    /**
     * Stores the string and index as passed, so null data or an out-of-range index reach the
     * getters unchanged.
     */
    public WriteSettingsRequest(String signature, String maintGateSettingsRawData, int maintGateSettingsIdx) {
        super(signature);
        this.maintGateSettingsRawData = maintGateSettingsRawData;
        this.maintGateSettingsIdx = maintGateSettingsIdx;
    }

    public String getMaintGateSettingsRawData() {
        return maintGateSettingsRawData;
    }

    public int getMaintGateSettingsIdx() {
        return maintGateSettingsIdx;
    }
}
