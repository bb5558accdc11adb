/*
 * Serves as the entry point for creating and validating user, device, time-profile, VFU,
 * passage-mode and fingerprint model objects. The constructor pulls model adapters from the given
 * provider once to build three factories and cache the default time and VFU profiles, and the
 * getters return those same instances afterwards. Each builder method instead asks the provider
 * for the matching adapter on every call and delegates to it. The validators decide validity
 * either by a length limit on byte arrays or by whether an Sbt value class accepts the string.
 */
package com.valmerel.droid.argo.sdk.internal.model.impl;

import com.valmerel.droid.argo.sdk.api.model.ArgoModelMgr;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValueFactory;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddressFactory;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceLoginOptions;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserDataExt;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpValidityRange;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserIdFactory;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptionsExt;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserRcButtons;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.IArgoSbtModelAdapterProvider;
import com.valmerel.droid.argo.sdk.internal.model.cfg.impl.DefaultArgoCfgParamTypedValueFactory;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.SbtArgoDeviceAddressFactory;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.DefaultArgoUserIdFactory;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserPassword;

/**
 * Default {@link ArgoModelMgr} implementation
 */
public class DefaultArgoModelMgr implements ArgoModelMgr {

    /**
     * Kept for the builder methods, which look up their adapter through it on every call rather
     * than caching adapters.
     */
    private final IArgoSbtModelAdapterProvider modelAdapterProvider;

    private final ArgoUserIdFactory userIdFactory;
    private final ArgoDeviceAddressFactory deviceAddressFactory;
    private final ArgoCfgParamTypedValueFactory cfgParamTypedValueFactory;

    /**
     * Fetched once at construction; getDefaultTimeProfile and getDefaultVfuProfile return these
     * same instances.
     */
    private final ArgoTimeProfile defaultTimeProfile;
    private final ArgoVfuProfile defaultVfuProfile;

    public DefaultArgoModelMgr(IArgoSbtModelAdapterProvider modelAdapterProvider) throws IllegalArgumentException {
        // Checked first because the rest of the constructor dereferences the provider to reach its
        // adapters.
        ArgUtils.assertNotNull(modelAdapterProvider);
        this.modelAdapterProvider = modelAdapterProvider;

        this.userIdFactory = new DefaultArgoUserIdFactory(modelAdapterProvider.getUserModelAdapter());
        // Unlike the other two factories, the device address factory takes no adapter from the
        // provider.
        this.deviceAddressFactory = new SbtArgoDeviceAddressFactory();
        this.cfgParamTypedValueFactory = new DefaultArgoCfgParamTypedValueFactory(modelAdapterProvider.getCfgModelAdapter());

        this.defaultTimeProfile = modelAdapterProvider.getTimeProfileModelAdapter().getDefaultTimeProfile();
        this.defaultVfuProfile = modelAdapterProvider.getVfuProfileUserModelAdapter().getDefaultVfuProfile();
    }

    @Override
    public boolean isUserExtraPinValid(String extraPinStr) {
        // A null string is reported as invalid without reaching the parser.
        if (extraPinStr == null)
            return false;

        // Validity means SbtUserExtraPin.fromString accepts the string; its result is discarded
        // and only an IllegalArgumentException turns into false, so any other exception type still
        // propagates to the caller.
        try {
            SbtUserExtraPin.fromString(extraPinStr);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean isUserDescriptionValid(String userDescriptionStr) {
        // Relies solely on SbtUserDescription.fromString, with an IllegalArgumentException mapped
        // to false.
        try {
            SbtUserDescription.fromString(userDescriptionStr);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean isUserRfidUidValid(byte[] userRfidUidBytes) {
        if (userRfidUidBytes == null)
            return false;

        // Only the length is checked: up to 12 bytes is valid, so an empty array passes and a
        // 13-byte array returns false.
        return (userRfidUidBytes.length <= 12);
    }

    @Override
    public boolean isUserPasswordValid(String userPasswordStr) {
        if (userPasswordStr == null)
            return false;

        // Same parse-and-catch pattern as the extra PIN check, using SbtUserPassword.
        try {
            SbtUserPassword.fromString(userPasswordStr);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean isUserPasswordHashValid(byte[] userPasswordHashBytes) {
        if (userPasswordHashBytes == null)
            return false;

        // Length-only check with a 64-byte ceiling; for example 32 bytes is valid, 65 is not, and
        // an empty array is valid.
        return (userPasswordHashBytes.length <= 64);
    }

    @Override
    public ArgoDeviceAddressFactory getDeviceAddressFactory() {
        return deviceAddressFactory;
    }

    @Override
    public ArgoUserIdFactory getUserIdFactory() {
        // The same factory instance on every call, built in the constructor around the user model
        // adapter.
        return userIdFactory;
    }

    @Override
    public ArgoCfgParamTypedValueFactory getCfgParamTypedValueFactory() {
        return cfgParamTypedValueFactory;
    }

    @Override
    public ArgoDeviceLoginOptions.Builder createDeviceLoginOptionsBuilder() {
        // The adapter is obtained from the provider at call time, and whatever builder it creates
        // is returned, so this class holds no builder state.
        return modelAdapterProvider.getDeviceModelAdapter().createLoginOptionsBuilder();
    }

    @Override
    public ArgoDeviceLoginOptions.Builder createDeviceLoginOptionsBuilder(ArgoDeviceLoginOptions other) throws IllegalArgumentException {
        // Overloads taking another instance pass it unchanged to the adapter; this class does no
        // checking of its own.
        return modelAdapterProvider.getDeviceModelAdapter().createLoginOptionsBuilder(other);
    }

    @Override
    public ArgoUser.Builder createUserBuilder(ArgoUserId userId) throws IllegalArgumentException {
        // The user ID is passed through unchecked here; any argument validation happens in the
        // user model adapter.
        return modelAdapterProvider.getUserModelAdapter().createUserBuilder(userId);
    }

    @Override
    public ArgoUser.Builder createUserBuilder(ArgoUser other) throws IllegalArgumentException {
        return modelAdapterProvider.getUserModelAdapter().createUserBuilder(other);
    }

    @Override
    public ArgoUserOptions.Builder createUserOptionsBuilder() {
        return modelAdapterProvider.getUserModelAdapter().createUserOptionsBuilder();
    }

    @Override
    public ArgoUserOptions.Builder createUserOptionsBuilder(ArgoUserOptions other) {
        return modelAdapterProvider.getUserModelAdapter().createUserOptionsBuilder(other);
    }

    @Override
    public ArgoUserOptionsExt.Builder createUserOptionsExtBuilder() {
        return modelAdapterProvider.getUserModelAdapter().createUserOptionsExtBuilder();
    }

    @Override
    public ArgoUserOptionsExt.Builder createUserOptionsExtBuilder(ArgoUserOptionsExt other) {
        return modelAdapterProvider.getUserModelAdapter().createUserOptionsExtBuilder(other);
    }

    @Override
    public ArgoUserExtraPinOptions.Builder createUserExtraPinOptionsBuilder() {
        return modelAdapterProvider.getUserModelAdapter().createUserExtraPinOptionsBuilder();
    }

    @Override
    public ArgoUserExtraPinOptions.Builder createUserExtraPinOptionsBuilder(ArgoUserExtraPinOptions other) throws IllegalArgumentException {
        return modelAdapterProvider.getUserModelAdapter().createUserExtraPinOptionsBuilder(other);
    }

    @Override
    public ArgoUserRcButtons.Builder createUserRcButtonsBuilder() {
        return modelAdapterProvider.getUserModelAdapter().createUserRcButtonsBuilder();
    }

    @Override
    public ArgoUserRcButtons.Builder createUserRcButtonsBuilder(ArgoUserRcButtons other) throws IllegalArgumentException {
        return modelAdapterProvider.getUserModelAdapter().createUserRcButtonsBuilder(other);
    }

    @Override
    public ArgoTimeProfile getDefaultTimeProfile() {
        return defaultTimeProfile;
    }

    @Override
    public ArgoTimeProfile.Builder createTimeProfileBuilder() {
        // Time-profile builders use the same adapter that supplied defaultTimeProfile in the
        // constructor.
        return modelAdapterProvider.getTimeProfileModelAdapter().createTimeProfileBuilder();
    }

    @Override
    public ArgoTimeProfile.Builder createTimeProfileBuilder(ArgoTimeProfile other) throws IllegalArgumentException {
        return modelAdapterProvider.getTimeProfileModelAdapter().createTimeProfileBuilder(other);
    }

    @Override
    public ArgoTpValidityRange.Builder createTpValidityRangeBuilder() {
        return modelAdapterProvider.getTimeProfileModelAdapter().createTpValidityRangeBuilder();
    }

    @Override
    public ArgoTpValidityRange.Builder createTpValidityRangeBuilder(ArgoTpValidityRange other) throws IllegalArgumentException {
        return modelAdapterProvider.getTimeProfileModelAdapter().createTpValidityRangeBuilder(other);
    }

    @Override
    public ArgoTpTimeRange.Builder createTpTimeRangeBuilder() {
        return modelAdapterProvider.getTimeProfileModelAdapter().createTpTimeRangeBuilder();
    }

    @Override
    public ArgoTpTimeRange.Builder createTpTimeRangeBuilder(ArgoTpTimeRange other) throws IllegalArgumentException {
        return modelAdapterProvider.getTimeProfileModelAdapter().createTpTimeRangeBuilder(other);
    }

    @Override
    public int getUserRcButtonIndexMaxValue() {
        // Fixed constant returned without consulting any adapter.
        return 7;
    }

    @Override
    public ArgoVfuProfile getDefaultVfuProfile() {
        return defaultVfuProfile;
    }

    @Override
    public ArgoVfuProfile.Builder createVfuProfileBuilder() {
        // Builders come from the VFU adapter, the same one that supplied the cached default VFU
        // profile in the constructor.
        return modelAdapterProvider.getVfuProfileUserModelAdapter().createVfuProfileBuilder();
    }

    @Override
    public ArgoVfuProfile.Builder createVfuProfileBuilder(ArgoVfuProfile other) throws IllegalArgumentException {
        return modelAdapterProvider.getVfuProfileUserModelAdapter().createVfuProfileBuilder(other);
    }

    @Override
    public ArgoPassageModeSchedule.Builder createPassageModeScheduleBuilder() {
        // Passage-mode builders come from their own adapter, which the constructor never touches.
        return modelAdapterProvider.getPassageModeScheduleModelAdapter().createPassageModeScheduleBuilder();
    }

    @Override
    public ArgoPassageModeSchedule.Builder createPassageModeScheduleBuilder(ArgoPassageModeSchedule other) throws IllegalArgumentException {
        return modelAdapterProvider.getPassageModeScheduleModelAdapter().createPassageModeScheduleBuilder(other);
    }

    @Override
    public ArgoFpTemplateUserDataExt.Builder createFpTemplateUserDataExtBuilder() {
        // Only a no-argument fingerprint builder is offered here; unlike the other model types,
        // there is no overload that starts from an existing instance.
        return modelAdapterProvider.getFingerprintModelAdapter().createFpTemplateUserDataExtBuilder();
    }
}
