/*
 * Converts user-related values in both directions between the public Argo model interfaces and the
 * SimplyBT core model. User ID, option sets, extra PIN options, public key and remote-control
 * buttons are wrapped by building one of this package's wrapper classes. They are unwrapped
 * through ArgoModelWrapUtils.unwrapForeignEntity, given the wrapper class the value is expected to
 * be. Fingerprint template user data, time profiles, VFU profiles and device addresses are
 * forwarded to the four adapters given at construction. Those adapters are the helper's only state
 * and are fixed for its lifetime.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptionsExt;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserRcButtons;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.device.IArgoSbtDeviceAddressModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.fp.IArgoSbtFingerprintModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.IArgoSbtVfuProfileModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPinOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptionsExt;
import com.valmerel.io.simplybt.core.model.user.SbtUserRcButtons;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;

/**
 * Helper class for wrapping and unwrapping user-related data between Argo and internal model
 * representations.
 */
class SbtArgoUserBuildHelper {

    /**
     * The four final adapters handle the conversion of the non-user types; nothing reassigns them
     * after the constructor.
     */
    private final IArgoSbtFingerprintModelAdapter fingerprintModelAdapter;
    private final IArgoSbtTimeProfileModelAdapter timeProfileModelAdapter;
    private final IArgoSbtVfuProfileModelAdapter vfuProfileModelAdapter;
    private final IArgoSbtDeviceAddressModelAdapter deviceAddressModelAdapter;

    /**
     * Each adapter passes through ArgUtils.assertNotNull before any field is assigned; the
     * forwarding methods below call the adapters with no null check of their own.
     */
    SbtArgoUserBuildHelper(IArgoSbtFingerprintModelAdapter fingerprintModelAdapter,
                           IArgoSbtTimeProfileModelAdapter timeProfileModelAdapter,
                           IArgoSbtVfuProfileModelAdapter vfuProfileModelAdapter,
                           IArgoSbtDeviceAddressModelAdapter deviceAddressModelAdapter)
            throws IllegalArgumentException {

        ArgUtils.assertNotNull(fingerprintModelAdapter);
        ArgUtils.assertNotNull(timeProfileModelAdapter);
        ArgUtils.assertNotNull(vfuProfileModelAdapter);
        ArgUtils.assertNotNull(deviceAddressModelAdapter);

        this.fingerprintModelAdapter = fingerprintModelAdapter;
        this.timeProfileModelAdapter = timeProfileModelAdapter;
        this.vfuProfileModelAdapter = vfuProfileModelAdapter;
        this.deviceAddressModelAdapter = deviceAddressModelAdapter;
    }

    /**
     * A null SimplyBT ID maps to null; otherwise the ID is wrapped and checked with isValid.
     */
    ArgoUserId wrapUserId(SbtUserId sbtUserId) throws IllegalArgumentException {
        if (sbtUserId == null) {
            return null;
        }
        // Example: type code 1 with subtype code 16 gives BLUETOOTH and BT_SMARTPHONE and is
        // returned. Type code 1 with a subtype code that has no case, such as 99, leaves
        // getSubType null, and the call throws IllegalArgumentException naming the raw ID.
        SbtArgoUserId sbtArgoUserId = new SbtArgoUserId(sbtUserId);
        if (!sbtArgoUserId.isValid()) {
            throw new IllegalArgumentException("unsupported user ID: " + sbtUserId);
        }
        return sbtArgoUserId;
    }

    /**
     * Unlike wrapUserId there is no null shortcut here; null and other ArgoUserId implementations
     * are left to unwrapForeignEntity, which is told the value must be an SbtArgoUserId.
     */
    SbtUserId unwrapUserId(ArgoUserId argoUserId) throws IllegalArgumentException {
        return ArgoModelWrapUtils
                .unwrapForeignEntity(argoUserId, SbtArgoUserId.class);
    }

    /**
     * Null in, null out; otherwise the SimplyBT options are wrapped with no validity check, unlike
     * user IDs. The extra PIN options, public key and button wrappers below follow the same
     * pattern.
     */
    ArgoUserOptions wrapUserOptions(SbtUserOptions sbtUserOptions) throws IllegalArgumentException {
        if (sbtUserOptions == null) {
            return null;
        }
        return new SbtArgoUserOptions(sbtUserOptions);
    }

    /**
     * The class argument must be the same wrapper class that wrapUserOptions creates, or a value
     * wrapped here could not be unwrapped again; the same pairing holds for every unwrap method.
     */
    SbtUserOptions unwrapUserOptions(ArgoUserOptions argoUserOptions)
            throws IllegalArgumentException {
        return ArgoModelWrapUtils.unwrapForeignEntity(argoUserOptions, SbtArgoUserOptions.class);
    }

    ArgoUserOptionsExt wrapUserOptionsExt(SbtUserOptionsExt sbtUserOptionsExt)
            throws IllegalArgumentException {
        if (sbtUserOptionsExt == null) {
            return null;
        }
        return new SbtArgoUserOptionsExt(sbtUserOptionsExt);
    }

    SbtUserOptionsExt unwrapUserOptionsExt(ArgoUserOptionsExt argoUserOptionsExt)
            throws IllegalArgumentException {
        return ArgoModelWrapUtils
                .unwrapForeignEntity(argoUserOptionsExt, SbtArgoUserOptionsExt.class);
    }

    ArgoUserExtraPinOptions wrapUserExtraPinOptions(
            SbtUserExtraPinOptions sbtUserExtraPinOptions) throws IllegalArgumentException {
        if (sbtUserExtraPinOptions == null) {
            return null;
        }
        return new SbtArgoUserExtraPinOptions(sbtUserExtraPinOptions);
    }

    SbtUserExtraPinOptions unwrapUserExtraPinOptions(
            ArgoUserExtraPinOptions argoUserExtraPinOptions)
            throws IllegalArgumentException {
        return ArgoModelWrapUtils
                .unwrapForeignEntity(argoUserExtraPinOptions, SbtArgoUserExtraPinOptions.class);
    }

    ArgoUserPublicKey wrapUserPublicKey(SbtPublicKey sbtPublicKey)
            throws IllegalArgumentException {
        if (sbtPublicKey == null) {
            return null;
        }
        return new SbtArgoUserPublicKey(sbtPublicKey);
    }

    SbtPublicKey unwrapUserPublicKey(ArgoUserPublicKey argoUserPublicKey)
            throws IllegalArgumentException {
        return ArgoModelWrapUtils.unwrapForeignEntity(argoUserPublicKey, SbtArgoUserPublicKey.class);
    }

    /**
     * Fingerprint, time profile, VFU and device address conversions are forwarded unchanged to the
     * adapters. Their null handling and validation are whatever those adapters do, not the
     * null-in, null-out rule used for the user types in this class.
     */
    ArgoFpTemplateUserData wrapFpTemplateUserData(SbtFpTemplateUserData sbtFtuData)
            throws IllegalArgumentException {
        return fingerprintModelAdapter.wrapFpTemplateUserData(sbtFtuData);
    }

    SbtFpTemplateUserData unwrapFpTemplateUserData(ArgoFpTemplateUserData argoFtuData)
            throws IllegalArgumentException {
        return fingerprintModelAdapter.unwrapFpTemplateUserData(argoFtuData);
    }

    ArgoTimeProfile wrapTimeProfile(SbtTimeProfile sbtTimeProfile)
            throws IllegalArgumentException {
        return timeProfileModelAdapter.wrapTimeProfile(sbtTimeProfile);
    }

    SbtTimeProfile unwrapTimeProfile(ArgoTimeProfile argoTimeProfile)
            throws IllegalArgumentException {
        return timeProfileModelAdapter.unwrapTimeProfile(argoTimeProfile);
    }

    ArgoVfuProfile wrapVfuProfile(SbtVfuProfile sbtVfuProfile)
            throws IllegalArgumentException {
        return vfuProfileModelAdapter.wrapVfuProfile(sbtVfuProfile);
    }

    SbtVfuProfile unwrapVfuProfile(ArgoVfuProfile argoVfuProfile)
            throws IllegalArgumentException {
        return vfuProfileModelAdapter.unwrapVfuProfile(argoVfuProfile);
    }

    /**
     * The SimplyBT side of this conversion is a MAC address type, while the Argo side is the
     * general ArgoDeviceAddress.
     */
    ArgoDeviceAddress wrapDeviceAddress(SbtDeviceMacAddress sbtAddress)
            throws IllegalArgumentException {
        return deviceAddressModelAdapter.wrapDeviceAddress(sbtAddress);
    }

    SbtDeviceMacAddress unwrapDeviceAddress(ArgoDeviceAddress address)
            throws IllegalArgumentException {
        return deviceAddressModelAdapter.unwrapDeviceAddress(address);
    }

    /**
     * Remote-control buttons use the same null-in, null-out wrap; the 0 to 7 index bound is
     * applied later by the wrapper's getters, not here.
     */
    ArgoUserRcButtons wrapUserRcButtons(SbtUserRcButtons sbtUserRcButtons)
            throws IllegalArgumentException {
        if (sbtUserRcButtons == null) {
            return null;
        }
        return new SbtArgoUserRcButtons(sbtUserRcButtons);
    }

    SbtUserRcButtons unwrapUserRcButtons(ArgoUserRcButtons argoUserRcButtons)
            throws IllegalArgumentException {
        return ArgoModelWrapUtils
                .unwrapForeignEntity(argoUserRcButtons, SbtArgoUserRcButtons.class);
    }

}
