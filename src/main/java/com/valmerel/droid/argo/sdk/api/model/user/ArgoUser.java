/*
 * Defines a device user as an ID and permission options plus optional parts. The optional parts
 * are extended options, a description, an extra PIN and its options, a creation time, time and VFU
 * profiles, a public key, fingerprint data, an RFID UID, a password or its hash, remote control
 * buttons and a reader address. Most optional parts pair a has query with a getter, and binary
 * parts also have a hex string getter. Instances come from the nested Builder, whose setters chain
 * and end with build().
 */
package com.valmerel.droid.argo.sdk.api.model.user;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;

import java.util.Date;

/**
 * A device user(credential) with its options, profiles and credential data.
 */
public interface ArgoUser {

    ArgoUserId getId();

    ArgoUserOptions getOptions();

    boolean hasOptionsExt();

    ArgoUserOptionsExt getOptionsExt();

    String getDescription();

    boolean hasExtraPin();

    String getExtraPin();

    boolean hasExtraPinOptions();

    ArgoUserExtraPinOptions getExtraPinOptions();

    boolean hasCreationTs();

    /**
     * Returns a boxed Long, so unboxing it into a long throws NullPointerException if it is null;
     * hasCreationTs is the paired query.
     */
    Long getCreationTs();

    Date getCreationTsAsDate();

    boolean hasTimeProfile();

    ArgoTimeProfile getTimeProfile();

    boolean hasVfuProfile();

    ArgoVfuProfile getVfuProfile();

    boolean hasPublicKey();

    ArgoUserPublicKey getPublicKey();

    boolean hasFpTemplateUserData();

    ArgoFpTemplateUserData getFpTemplateUserData();

    boolean hasRfidUid();

    byte[] getRfidUid();

    String getRfidUidAsHexString();

    boolean hasPassword();

    String getPassword();

    boolean hasPasswordHash();

    byte[] getPasswordHash();

    String getPasswordHashAsHexString();

    boolean hasRcButtons();

    ArgoUserRcButtons getRcButtons();

    boolean hasReaderAddress();

    ArgoDeviceAddress getReaderAddress();

    /**
     * The builder has no setter for the creation timestamp, so that part can only be read.
     */
    interface Builder {

        ArgoUser.Builder setId(ArgoUserId userId) throws IllegalArgumentException;

        ArgoUser.Builder setOptions(ArgoUserOptions options) throws IllegalArgumentException;

        ArgoUser.Builder setOptionsExt(ArgoUserOptionsExt optionsExt) throws IllegalArgumentException;

        ArgoUser.Builder setDescription(String description) throws IllegalArgumentException;

        /**
         * The extra PIN is the only part with a remove method here; other parts are changed only
         * through their setters.
         */
        ArgoUser.Builder removeExtraPin();

        ArgoUser.Builder setExtraPin(String extraPin) throws IllegalArgumentException;

        ArgoUser.Builder setExtraPinOptions(ArgoUserExtraPinOptions extraPinOptions) throws IllegalArgumentException;

        ArgoUser.Builder setTimeProfile(ArgoTimeProfile timeProfile) throws IllegalArgumentException;

        ArgoUser.Builder setVfuProfile(ArgoVfuProfile vfuProfile) throws IllegalArgumentException;

        /**
         * Two overloads take the public key, either as raw bytes or as a ready ArgoUserPublicKey,
         * and both may throw IllegalArgumentException.
         */
        ArgoUser.Builder setPublicKey(byte[] pkData) throws IllegalArgumentException;

        ArgoUser.Builder setPublicKey(ArgoUserPublicKey publicKey) throws IllegalArgumentException;

        ArgoUser.Builder setFpTemplateUserData(ArgoFpTemplateUserData fpTemplateUserData) throws IllegalArgumentException;

        /**
         * The RFID UID and the password hash are set from raw bytes, while their getters also
         * offer a hex string form.
         */
        ArgoUser.Builder setRfidUid(byte[] uidData) throws IllegalArgumentException;

        ArgoUser.Builder setPassword(String password) throws IllegalArgumentException;

        ArgoUser.Builder setPasswordHash(byte[] pwdHashData) throws IllegalArgumentException;

        ArgoUser.Builder setRcButtons(ArgoUserRcButtons rcButtons) throws IllegalArgumentException;

        ArgoUser.Builder setReaderAddress(ArgoDeviceAddress readerAddress) throws IllegalArgumentException;

        ArgoUser build();
    }
}
