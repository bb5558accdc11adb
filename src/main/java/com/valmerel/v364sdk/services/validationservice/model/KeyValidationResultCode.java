package com.valmerel.v364sdk.services.validationservice.model;

/**
 * Outcome of a key validation.
 */
public enum KeyValidationResultCode {
    /**
     * The server validated the key.
     */
    SUCCESS,
    /**
     * The server refused the key, for example because it is not valid or not enrolled.
     */
    LOGICAL_ERROR,
    /**
     * The key could not be read or written.
     */
    PHYSICAL_ERROR,
    /**
     * The server asks for a firmware update, so the key restarts in its bootloader.
     */
    GO_TO_BOOT,
    /**
     * The firmware update asked for by the server has been done.
     */
    UPDATE_SUCCESS,
    /**
     * The key asked to be activated first; the validation ended with the activation, whose
     * outcome is in the result's activation result.
     */
    ACTIVATION
}
