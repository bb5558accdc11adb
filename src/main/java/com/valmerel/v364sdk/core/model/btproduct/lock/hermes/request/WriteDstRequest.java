/*
 * Request carrying a signature, raw DST data and its index, fixed at construction.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

public class WriteDstRequest extends HermesRequest {
    private String maintDSTRawData;
    private int maintDSTIdx;

    /**
     * Values are stored unchecked, so null data or a negative index pass through as given.
     */
    public WriteDstRequest(String signature, String maintDSTRawData, int maintDSTIdx) {
        super(signature);
        this.maintDSTRawData = maintDSTRawData;
        this.maintDSTIdx = maintDSTIdx;
    }

    public String getMaintDSTRawData() {
        return maintDSTRawData;
    }

    public int getMaintDSTIdx() {
        return maintDSTIdx;
    }
}
