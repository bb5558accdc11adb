/*
 * Request carrying a signature, raw time profile data and its index, all fixed at construction
 * with no setters.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

public class WriteTimeProfileRequest extends HermesRequest {
    private String maintTimeProfilesRawData;
    private int maintTimeProfilesIdx;

    /**
     * Stores the string and index as passed, so null data or an out-of-range index reach the
     * getters unchanged.
     */
    public WriteTimeProfileRequest(String signature, String maintTimeProfilesRawData, int maintTimeProfilesIdx) {
        super(signature);
        this.maintTimeProfilesRawData = maintTimeProfilesRawData;
        this.maintTimeProfilesIdx = maintTimeProfilesIdx;
    }

    public String getMaintTimeProfilesRawData() {
        return maintTimeProfilesRawData;
    }

    public int getMaintTimeProfilesIdx() {
        return maintTimeProfilesIdx;
    }
}
