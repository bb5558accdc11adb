/*
 * Exposes a reduced SbtUserLimitedBtData record to the Argo API as user data for Bluetooth
 * authentication. The options and extra-PIN options are wrapped once in the constructor. Extra-PIN
 * presence and checks read the wrapped record directly.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserBtAuthInfo;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserLimitedBtData;

public class SbtArgoUserBtAuthInfo extends AbstractArgoModelForeignEntityWrapper<SbtUserLimitedBtData> implements ArgoUserBtAuthInfo {

    private final ArgoUserOptions options;
    private final ArgoUserExtraPinOptions extraPinOptions;

    SbtArgoUserBtAuthInfo(SbtUserLimitedBtData sbtValue) {
        super(sbtValue);

        // Options are wrapped without a has-check, unlike the extra-PIN options on the next line.
        options = new SbtArgoUserOptions(sbtValue.getOptions());
        extraPinOptions = sbtValue.hasExtraPinOptions() ? new SbtArgoUserExtraPinOptions(sbtValue.getExtraPinOptions()) : null;
    }


    @Override
    public ArgoUserOptions getOptions() {
        return options;
    }

    @Override
    public boolean hasExtraPin() {
        return wrappedEntity.hasExtraPin();
    }

    @Override
    public boolean verifyExtraPin(String pin) {
        // Returns false for a missing or empty PIN and for a missing stored PIN. Otherwise it
        // compares the strings exactly: "1234" matches only a stored "1234".
        if(pin == null || pin.isEmpty()) {
            return false;
        }

        SbtUserExtraPin extraPin = wrappedEntity.getExtraPin();
        if(extraPin == null || extraPin.isEmpty()) {
            return false;
        }

        return extraPin.getValue().equals(pin);
    }

    @Override
    public boolean hasExtraPinOptions() {
        return extraPinOptions != null;
    }

    @Override
    public ArgoUserExtraPinOptions getExtraPinOptions() {
        return extraPinOptions;
    }
}
