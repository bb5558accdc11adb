/*
 * Request carrying initialization data: a signature, two raw data strings and an index, all fixed
 * at construction with no setters.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

public class InitRequest extends HermesRequest {
    private String maintGateInitRawData;
    private int maintGateInitIdx;
    private String maintGateInitBLEtRawData;

    /**
     * Parameter order differs from field order: the second raw string comes before the index, so
     * swapping the two string arguments still compiles.
     */
    public InitRequest(String signature, String maintGateInitRawData, String maintGateInitBLEtRawData, int maintGateInitIdx) {
        super(signature);
        this.maintGateInitRawData = maintGateInitRawData;
        this.maintGateInitIdx = maintGateInitIdx;
        this.maintGateInitBLEtRawData = maintGateInitBLEtRawData;
    }

    public String getMaintGateInitRawData() {
        return maintGateInitRawData;
    }

    public int getMaintGateInitIdx() {
        return maintGateInitIdx;
    }

    public String getMaintGateInitBLEtRawData() {
        return maintGateInitBLEtRawData;
    }
}
