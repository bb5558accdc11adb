/*
 * Plain holder for the activation command id and the PIN, which encoders read through the getters.
 */
package com.valmerel.v364sdk.core.model.btproduct.f9000on.impl.request;

/**
 * Activates a key with the PIN typed by the user. The key answers with a NotifyResultResponse.
 */
public class AppActivateRequest {

    /**
     * The command id is fixed at 0xBD, the one before the notify result reply (0xBE).
     */
    private int commandId = 0xBD;
    /**
     * Kept as the text typed, not as bytes.
     */
    private String pinCode;

    public AppActivateRequest(String pinCode) {
        this.pinCode = pinCode;
    }

    public int getCommandId() {
        return commandId;
    }

    public String getPinCode() {
        return pinCode;
    }
}
