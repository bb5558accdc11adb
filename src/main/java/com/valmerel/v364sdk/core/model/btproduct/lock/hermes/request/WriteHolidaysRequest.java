/*
 * Request carrying a signature, raw holiday data and its index, all fixed once at construction.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

public class WriteHolidaysRequest extends HermesRequest {
    private String maintHolidaysRawData;
    private int maintHolidaysIdx;

    /**
     * No validation runs here; a null string or any int index is stored exactly as passed.
     */
    public WriteHolidaysRequest(String signature, String maintHolidaysRawData, int maintHolidaysIdx) {
        super(signature);
        this.maintHolidaysRawData = maintHolidaysRawData;
        this.maintHolidaysIdx = maintHolidaysIdx;
    }

    public String getMaintHolidaysRawData() {
        return maintHolidaysRawData;
    }

    public int getMaintHolidaysIdx() {
        return maintHolidaysIdx;
    }
}
