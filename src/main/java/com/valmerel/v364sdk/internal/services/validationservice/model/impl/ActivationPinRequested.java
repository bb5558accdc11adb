/*
 * Mutable holder for a PIN activation request: internal code fills in the mode and length through
 * the setters, and callers read them back through the IActivationPinRequested getters.
 */
package com.valmerel.v364sdk.internal.services.validationservice.model.impl;

import com.valmerel.v364sdk.services.validationservice.model.IActivationPinRequested;
import com.valmerel.v364sdk.services.validationservice.model.PinActivationModeCode;

public class ActivationPinRequested implements IActivationPinRequested{
    private PinActivationModeCode pinActivationModeCode;
    /**
     * Defaults to 0 until setPinLength is called, and no range check is applied here.
     */
    private int pinLength;

    public void setPinActivationModeCode(PinActivationModeCode pinActivationModeCode) {
        this.pinActivationModeCode = pinActivationModeCode;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
    }

    @Override
    public PinActivationModeCode getPinActivationModeCode() {
        return pinActivationModeCode;
    }

    @Override
    public int getPinLength() {
        return pinLength;
    }
}
