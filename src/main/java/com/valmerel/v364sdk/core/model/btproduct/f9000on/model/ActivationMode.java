/*
 * Maps each activation mode to the int sent on the wire; getValue gives that number, not the
 * ordinal.
 */
package com.valmerel.v364sdk.core.model.btproduct.f9000on.model;

/**
 * Activation a key asks for in its presentation, with the value it sends.
 */
public enum ActivationMode {
    NO_ACTIVATION(0),
    PIN_CODE(1);

    private final int value;

    ActivationMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
