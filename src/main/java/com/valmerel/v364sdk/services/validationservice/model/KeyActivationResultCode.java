/*
 * Three outcomes of a PIN activation, read through IActivationResult.
 */
package com.valmerel.v364sdk.services.validationservice.model;

/**
 * Outcome of activating a key by PIN.
 */
public enum KeyActivationResultCode {
    /**
     * The key accepted the PIN.
     */
    ACTIVATED,
    /**
     * The key refused the PIN.
     */
    REFUSED,
    /**
     * No PIN was given.
     */
    CANCELLED
}
