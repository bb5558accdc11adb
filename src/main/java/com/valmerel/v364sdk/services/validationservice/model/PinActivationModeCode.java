package com.valmerel.v364sdk.services.validationservice.model;

/**
 * How a key that asks for activation wants its PIN.
 */
public enum PinActivationModeCode {
    /**
     * A PIN of the requested length.
     */
    PIN_CODE
}
