/*
 * Mutable result of a key validation, gathering the validation code, key info, details, firmware
 * update data, an optional activation result and an API version. The fields are package-private,
 * so code in this package can assign them directly as well as through the setters. Every getter
 * marked @Override serves the IValidationResult view handed to callers, and every field stays at
 * its Java default until it is set, except the firmware-update flag.
 */
package com.valmerel.v364sdk.internal.services.validationservice.model.impl;

import com.valmerel.v364sdk.core.platformservice.model.CoreFirmwareFile;
import com.valmerel.v364sdk.core.platformservice.model.CoreKeyInfo;
import com.valmerel.v364sdk.services.validationservice.model.IActivationResult;
import com.valmerel.v364sdk.services.validationservice.model.IKeyInfo;
import com.valmerel.v364sdk.services.validationservice.model.IValidationResult;
import com.valmerel.v364sdk.services.validationservice.model.KeyValidationResultCode;

public class ValidationResult implements IValidationResult {

    KeyValidationResultCode keyValidationResultCode;
    /**
     * Held as CoreKeyInfo but returned as IKeyInfo by getKeyInfo, which compiles only because
     * CoreKeyInfo is an IKeyInfo.
     */
    CoreKeyInfo keyInfo;
    String validationDetails;
    CoreFirmwareFile keyCoreFirmwareFile;
    /**
     * Boxed Boolean that starts as false, so getUpdateFirmwareRequested returns false rather than
     * null unless null is passed to the setter.
     */
    Boolean updateFirmwareRequested = false;
    String newFirmwareVersion;
    /**
     * Stays null when no activation took place during validation.
     */
    IActivationResult activationResult;
    /**
     * Stays 0 until setApiVersion is called.
     */
    int apiVersion;

    @Override
    public KeyValidationResultCode getKeyValidationResultCode() {
        return keyValidationResultCode;
    }

    public void setKeyValidationResultCode(KeyValidationResultCode keyValidationResultCode) {
        this.keyValidationResultCode = keyValidationResultCode;
    }

    @Override
    public IKeyInfo getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(CoreKeyInfo keyInfo) {
        this.keyInfo = keyInfo;
    }

    @Override
    public String getValidationDetails() {
        return validationDetails;
    }

    public void setValidationDetails(String validationDetails) {
        this.validationDetails = validationDetails;
    }

    public CoreFirmwareFile getKeyFirmwareFile() {
        return keyCoreFirmwareFile;
    }

    public void setKeyFirmwareFile(CoreFirmwareFile keyCoreFirmwareFile) {
        this.keyCoreFirmwareFile = keyCoreFirmwareFile;
    }


    @Override
    public Boolean getUpdateFirmwareRequested() {
        return updateFirmwareRequested;
    }

    public void setUpdateFirmwareRequested(Boolean updateFirmwareRequested) {
        this.updateFirmwareRequested = updateFirmwareRequested;
    }

    @Override
    public String getNewFirmwareVersion() {
        return newFirmwareVersion;
    }

    public void setNewFirmwareVersion(String newFirmwareVersion) {
        this.newFirmwareVersion = newFirmwareVersion;
    }

    @Override
    public IActivationResult getActivationResult() {
        return activationResult;
    }

    public void setActivationResult(IActivationResult activationResult) {
        this.activationResult = activationResult;
    }

    @Override
    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }
}
