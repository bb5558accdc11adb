/*
 * Mutable holder for a notify result, pairing a fixed command identifier with result and signals
 * values that both start at zero until set.
 */
package com.valmerel.v364sdk.core.model.btproduct.f9000on.impl.response;

public class NotifyResultResponse {
    /**
     * Fixed at 0xBE and has no setter, so every instance reports the same command identifier.
     */
    private int commandId = 0xBE;
    private int result = 0;
    private int signals = 0;

    public int getCommandId() {
        return commandId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSignals() {
        return signals;
    }

    public void setSignals(int signals) {
        this.signals = signals;
    }
}
