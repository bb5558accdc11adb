/*
 * Read-only activation outcome, a single KeyActivationResultCode found in IValidationResult.
 */
package com.valmerel.v364sdk.services.validationservice.model;

/**
 * Outcome of a key activation.
 */
public interface IActivationResult {

    KeyActivationResultCode getKeyActivationResultCode();
}
