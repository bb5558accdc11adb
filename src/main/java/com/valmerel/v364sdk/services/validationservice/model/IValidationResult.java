/*
 * Read-only validation outcome: result code, key description, details text, firmware update
 * request and version, activation result and API version.
 */
package com.valmerel.v364sdk.services.validationservice.model;

/**
 * Outcome of a key validation.
 */
public interface IValidationResult {

    KeyValidationResultCode getKeyValidationResultCode();

    IKeyInfo getKeyInfo();

    String getValidationDetails();

    Boolean getUpdateFirmwareRequested();

    String getNewFirmwareVersion();

    IActivationResult getActivationResult();

    int getApiVersion();
}
