/*
 * What a key demands before PIN activation: the PIN mode and the required PIN length.
 */
package com.valmerel.v364sdk.services.validationservice.model;

/**
 * What a key asks for before it can be activated by PIN.
 */
public interface IActivationPinRequested {

    PinActivationModeCode getPinActivationModeCode();

    int getPinLength();
}
