/*
 * Carries the outcome code of a key activation, which internal code sets and callers read through
 * IActivationResult.
 */
package com.valmerel.v364sdk.internal.services.validationservice.model.impl;

import com.valmerel.v364sdk.services.validationservice.model.IActivationResult;
import com.valmerel.v364sdk.services.validationservice.model.KeyActivationResultCode;

public class ActivationResult implements IActivationResult{

    /**
     * Stays null until the setter is called, so readers must allow for a null code.
     */
    private KeyActivationResultCode keyActivationResultCode;

    public void setKeyActivationResultCode(KeyActivationResultCode keyActivationResultCode) {
        this.keyActivationResultCode = keyActivationResultCode;
    }

    @Override
    public KeyActivationResultCode getKeyActivationResultCode() {
        return keyActivationResultCode;
    }
}
