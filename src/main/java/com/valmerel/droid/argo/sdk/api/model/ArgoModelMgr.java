/*
 * Serves as the single source for making and checking the value objects that device calls take. It
 * checks raw user fields, hands out factories for addresses, user ids and config values, and
 * creates builders for the model types. Most builders come in two forms: an empty one, and a copy
 * form seeded from an existing object. Many copy forms declare IllegalArgumentException for a
 * source they cannot accept.
 */
package com.valmerel.droid.argo.sdk.api.model;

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

/**
 * Factories, builders and validity checks of the ArgoDevice model.
 */
public interface ArgoModelMgr {

    /**
     * These checks return a boolean rather than throwing, so a caller can test raw input before
     * using it.
     */
    boolean isUserExtraPinValid(String extraPinStr);

    boolean isUserDescriptionValid(String userDescriptionStr);

    /**
     * The RFID UID and password hash are checked as raw byte arrays, while the PIN, description
     * and password are checked as strings.
     */
    boolean isUserRfidUidValid(byte[] userRfidUidBytes);

    boolean isUserPasswordValid(String userPasswordStr);

    boolean isUserPasswordHashValid(byte[] userPasswordHashBytes);

    ArgoDeviceAddressFactory getDeviceAddressFactory();

    ArgoUserIdFactory getUserIdFactory();

    ArgoCfgParamTypedValueFactory getCfgParamTypedValueFactory();

    ArgoDeviceLoginOptions.Builder createDeviceLoginOptionsBuilder();

    ArgoDeviceLoginOptions.Builder createDeviceLoginOptionsBuilder(ArgoDeviceLoginOptions other) throws IllegalArgumentException;

    /**
     * A user builder always starts from an id or a whole user, so unlike the other builders it has
     * no empty form.
     */
    ArgoUser.Builder createUserBuilder(ArgoUserId userId) throws IllegalArgumentException;

    ArgoUser.Builder createUserBuilder(ArgoUser other) throws IllegalArgumentException;

    ArgoUserOptions.Builder createUserOptionsBuilder();

    /**
     * Unlike most copy forms, this one and the options-ext copy below declare no
     * IllegalArgumentException.
     */
    ArgoUserOptions.Builder createUserOptionsBuilder(ArgoUserOptions other);

    ArgoUserOptionsExt.Builder createUserOptionsExtBuilder();

    ArgoUserOptionsExt.Builder createUserOptionsExtBuilder(ArgoUserOptionsExt other);

    ArgoUserExtraPinOptions.Builder createUserExtraPinOptionsBuilder();

    ArgoUserExtraPinOptions.Builder createUserExtraPinOptionsBuilder(ArgoUserExtraPinOptions other) throws IllegalArgumentException;

    ArgoUserRcButtons.Builder createUserRcButtonsBuilder();

    ArgoUserRcButtons.Builder createUserRcButtonsBuilder(ArgoUserRcButtons other) throws IllegalArgumentException;

    /**
     * Returns a ready value, while the builders below start empty or from a copy. The same pattern
     * repeats for Vfu profiles.
     */
    ArgoTimeProfile getDefaultTimeProfile();

    ArgoTimeProfile.Builder createTimeProfileBuilder();

    ArgoTimeProfile.Builder createTimeProfileBuilder(ArgoTimeProfile other) throws IllegalArgumentException;

    ArgoTpValidityRange.Builder createTpValidityRangeBuilder();

    ArgoTpValidityRange.Builder createTpValidityRangeBuilder(ArgoTpValidityRange other) throws IllegalArgumentException;

    ArgoTpTimeRange.Builder createTpTimeRangeBuilder();

    ArgoTpTimeRange.Builder createTpTimeRangeBuilder(ArgoTpTimeRange other) throws IllegalArgumentException;

    /**
     * Gives an index limit that belongs to ArgoUserRcButtons.
     */
    int getUserRcButtonIndexMaxValue();

    ArgoVfuProfile getDefaultVfuProfile();

    ArgoVfuProfile.Builder createVfuProfileBuilder();

    ArgoVfuProfile.Builder createVfuProfileBuilder(ArgoVfuProfile other) throws IllegalArgumentException;

    ArgoPassageModeSchedule.Builder createPassageModeScheduleBuilder();

    ArgoPassageModeSchedule.Builder createPassageModeScheduleBuilder(ArgoPassageModeSchedule other) throws IllegalArgumentException;

    /**
     * Has no copy form. Its Builder.build declares IllegalStateException, so an unfinished builder
     * is refused only at build time.
     */
    ArgoFpTemplateUserDataExt.Builder createFpTemplateUserDataExtBuilder();
}
