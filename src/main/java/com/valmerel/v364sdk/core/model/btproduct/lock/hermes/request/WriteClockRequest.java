/*
 * Request carrying a signature, raw clock data and a monotonic time value held as a long.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

public class WriteClockRequest extends HermesRequest {
    private String maintClockRawData;
    private long deltaMonotonicTimeSec;

    public WriteClockRequest(String signature, long monotonicTime, String maintClockRawData) {
        super(signature);
        this.deltaMonotonicTimeSec = monotonicTime;
        this.maintClockRawData = maintClockRawData;
    }

    public String getMaintClockRawData() {
        return maintClockRawData;
    }

    /**
     * Returns the monotonic time passed to the constructor, under a getter name unlike the
     * field's.
     */
    public long getDeltaUpdateSec() {
        return deltaMonotonicTimeSec;
    }
}
