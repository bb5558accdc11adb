/*
 * Request for reading logs, carrying a signature, a log mode and a sequence value taken unchanged
 * from the caller.
 */
package com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request;

public class ReadLogsRequest extends HermesRequest {
    int logMode;
    int logSequence;

    /**
     * No range check is made, so any int for mode or sequence is stored as given.
     */
    public ReadLogsRequest(String signature, int logMode, int logSequence) {
        super(signature);
    this.logMode = logMode;
    this.logSequence = logSequence;
    }

    public int getLogMode() {
        return this.logMode;
    }

    public int getLogSequence() {
        return this.logSequence;
    }
}
