package com.valmerel.v364sdk.services.validationservice.model;

/**
 * Asked for the PIN when a key must be activated before its validation.
 */
public interface IActivationPinCodeEvent {

    /**
     * @return the PIN typed by the user, or null to leave the key not activated
     */
    String onActivationPinRequested(IActivationPinRequested activationPinRequested);
}
