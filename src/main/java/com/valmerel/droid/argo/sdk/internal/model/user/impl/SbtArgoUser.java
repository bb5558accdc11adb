/*
 * Adapts an SbtUser record to the ArgoUser API and builds new ones. The constructor reads each
 * part of the wrapped SbtUser once. Nested parts are converted through SbtArgoUserBuildHelper. A
 * missing optional part is stored as null, or as an empty string for description and extra PIN, so
 * the has/get methods only read final fields. The nested Builder edits an SbtUser.Builder and
 * unwraps Argo values through the same helper. build() produces the SbtUser and wraps it straight
 * away in a new SbtArgoUser, so reading and writing use one helper.
 */
package com.valmerel.droid.argo.sdk.internal.model.user.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpTemplateUserData;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserExtraPinOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptionsExt;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserRcButtons;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.user.SbtUser;
import com.valmerel.io.simplybt.core.model.user.SbtUserDescription;
import com.valmerel.io.simplybt.core.model.user.SbtUserExtraPin;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;
import com.valmerel.io.simplybt.core.model.user.SbtUserPassword;
import com.valmerel.io.simplybt.core.model.user.SbtUserPasswordHash;

import java.util.Date;

class SbtArgoUser extends AbstractArgoModelForeignEntityWrapper<SbtUser> implements ArgoUser {

    private final ArgoUserId id;
    private final ArgoUserOptions options;
    private final ArgoUserOptionsExt optionsExt;
    private final String description;
    /**
     * Boxed so that null marks a user without a creation timestamp; hasCreationTs and
     * getCreationTsAsDate both test it against null.
     */
    private final Long creationTs;
    /**
     * Holds an empty string rather than null when the wrapped user has no extra PIN, so
     * hasExtraPin tests for emptiness instead of null.
     */
    private final String extraPin;
    private final ArgoUserExtraPinOptions extraPinOptions;
    private final ArgoUserPublicKey publicKey;
    private final ArgoTimeProfile timeProfile;
    private final ArgoVfuProfile vfuProfile;
    private final ArgoFpTemplateUserData fpTemplateUserData;
    /**
     * Raw RFID UID bytes; the Builder accepts at most 12, and the field is null when the wrapped
     * user has none.
     */
    private final UBytes rfidUid;
    private final String password;
    /**
     * Password hash bytes; the Builder accepts at most 64, and the field is null when absent.
     */
    private final UBytes passwordHash;
    private final ArgoDeviceAddress readerAddress;
    private final ArgoUserRcButtons rcButtons;

    SbtArgoUser(SbtUser wrapped, SbtArgoUserBuildHelper buildHelper) throws IllegalArgumentException {
        super(wrapped);
        ArgUtils.assertNotNull(wrapped);
        ArgUtils.assertNotNull(buildHelper);

        this.id = buildHelper.wrapUserId(wrapped.getId());
        // Options are wrapped without a has-check, so the wrapped user needs options; both Builder
        // constructors set a default when none is given.
        this.options = buildHelper.wrapUserOptions(wrapped.getOptions());
        this.optionsExt = wrapped.hasOptionsExt() ? buildHelper.wrapUserOptionsExt(wrapped.getOptionsExt()) : null;
        // Falls back to an empty string, so a user without a description still returns a non-null
        // text from getDescription.
        this.description = wrapped.hasDescription() ? wrapped.getDescription().getValue() : "";
        this.creationTs = wrapped.hasCreationTs() ? wrapped.getCreationTs().getValue() : null;
        this.extraPin = wrapped.hasExtraPin() ? wrapped.getExtraPin().getValue() : "";
        this.extraPinOptions = wrapped.hasExtraPinOptions() ? buildHelper.wrapUserExtraPinOptions(wrapped.getExtraPinOptions()) : null;
        this.publicKey = wrapped.hasPublicKey() ? buildHelper.wrapUserPublicKey(wrapped.getPublicKey()) : null;
        this.timeProfile = wrapped.hasTimeProfile() ? buildHelper.wrapTimeProfile(wrapped.getTimeProfile()) : null;
        this.vfuProfile = wrapped.hasVfuProfile() ? buildHelper.wrapVfuProfile(wrapped.getVfuProfile()) : null;
        this.fpTemplateUserData = wrapped.hasFpTemplateUserData() ? buildHelper.wrapFpTemplateUserData(wrapped.getFpTemplateUserData()) : null;
        // Only the raw UBytes of the SbtRfidUid are kept; the getters below turn them into an
        // array or a hex string on demand.
        this.rfidUid = wrapped.hasRfidUid() ? wrapped.getRfidUid().getData() : null;
        // The password is stored in its string form, while the hash below stays as bytes.
        this.password = wrapped.hasPassword() ? wrapped.getPassword().getAsString() : null;
        this.passwordHash = wrapped.hasPasswordHash() ? wrapped.getPasswordHash().getData() : null;
        this.readerAddress = wrapped.hasReaderAddress() ? buildHelper.wrapDeviceAddress(wrapped.getReaderAddress()) : null;
        this.rcButtons = wrapped.hasRcButtons() ? buildHelper.wrapUserRcButtons(wrapped.getRcButtons()) : null;
    }

    @Override
    public ArgoUserId getId() {
        return id;
    }

    @Override
    public ArgoUserOptions getOptions() {
        return options;
    }

    @Override
    public boolean hasOptionsExt() {
        return optionsExt != null;
    }

    @Override
    public ArgoUserOptionsExt getOptionsExt() {
        return optionsExt;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean hasExtraPin() {
        // A stored extra PIN with an empty value also reads as absent, matching the Builder, which
        // maps an empty string to SbtUserExtraPin.EMPTY.
        return !extraPin.isEmpty();
    }

    @Override
    public String getExtraPin() {
        return extraPin;
    }

    @Override
    public boolean hasExtraPinOptions() {
        return extraPinOptions != null;
    }

    @Override
    public ArgoUserExtraPinOptions getExtraPinOptions() {
        return extraPinOptions;
    }

    @Override
    public boolean hasCreationTs() {
        return creationTs != null;
    }

    @Override
    public Long getCreationTs() {
        return creationTs;
    }

    /**
     * A creationTs of 86400 gives new Date(86400000), one day after the epoch; a user with no
     * timestamp gets null rather than the epoch.
     */
    @Override
    public Date getCreationTsAsDate() {
        // creationTs is in seconds
        return creationTs == null ? null : new Date(creationTs * 1000L);
    }

    @Override
    public boolean hasTimeProfile() {
        return timeProfile != null;
    }

    @Override
    public ArgoTimeProfile getTimeProfile() {
        return timeProfile;
    }

    @Override
    public boolean hasVfuProfile() {
        return vfuProfile != null;
    }

    @Override
    public ArgoVfuProfile getVfuProfile() {
        return vfuProfile;
    }

    @Override
    public boolean hasPublicKey() {
        return publicKey != null;
    }

    @Override
    public ArgoUserPublicKey getPublicKey() {
        return publicKey;
    }

    @Override
    public boolean hasFpTemplateUserData() {
        return fpTemplateUserData != null;
    }

    @Override
    public ArgoFpTemplateUserData getFpTemplateUserData() {
        return fpTemplateUserData;
    }

    @Override
    public boolean hasRfidUid() {
        return rfidUid != null;
    }

    /**
     * Converts the stored UBytes with toArray on each call; null when no UID is set.
     */
    @Override
    public byte[] getRfidUid() {
        return rfidUid == null ? null : rfidUid.toArray();
    }

    /**
     * Renders the same bytes through HexStringUtils; returns null rather than an empty string when
     * no UID is set.
     */
    @Override
    public String getRfidUidAsHexString() {
        return rfidUid == null ? null : HexStringUtils.ubyteArrToSimpleHexString(rfidUid.toArray());
    }

    @Override
    public boolean hasPassword() {
        return password != null;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public boolean hasPasswordHash() {
        return passwordHash != null;
    }

    /**
     * Same conversion as getRfidUid, applied to the password hash bytes.
     */
    @Override
    public byte[] getPasswordHash() {
        return passwordHash == null ? null : passwordHash.toArray();
    }

    @Override
    public String getPasswordHashAsHexString() {
        return passwordHash == null ? null : HexStringUtils.ubyteArrToSimpleHexString(passwordHash.toArray());
    }

    @Override
    public boolean hasRcButtons() {
        return rcButtons != null;
    }

    @Override
    public ArgoUserRcButtons getRcButtons() {
        return rcButtons;
    }

    @Override
    public boolean hasReaderAddress() {
        return readerAddress != null;
    }

    @Override
    public ArgoDeviceAddress getReaderAddress() {
        return readerAddress;
    }

    /**
     * Collects changes on an SbtUser.Builder. Each setter converts its Argo-side value into the
     * matching Sbt type and returns this for chaining.
     */
    static class Builder implements ArgoUser.Builder {

        /**
         * Defaults applied when a builder starts without a description or options, so the user
         * that gets built always has both.
         */
        private static final SbtUserDescription DEFAULT_DESCRIPTION = SbtUserDescription.EMTPY;
        /**
         * Built once and shared by every builder that needs default options.
         */
        private static final SbtUserOptions DEFAULT_OPTIONS = new SbtUserOptions.Builder().build();

        private final SbtArgoUserBuildHelper buildHelper;
        private final SbtUser.Builder sbtBuilder;

        /**
         * Starts a new user that has only an id, the empty description and default options; every
         * other part stays unset until a setter provides it.
         */
        Builder(SbtUserId userId, SbtArgoUserBuildHelper buildHelper) throws IllegalArgumentException {
            ArgUtils.assertNotNull(userId);
            ArgUtils.assertNotNull(buildHelper);
            this.buildHelper = buildHelper;
            this.sbtBuilder = new SbtUser.Builder();
            this.sbtBuilder.setId(userId);
            this.sbtBuilder.setDescription(DEFAULT_DESCRIPTION);
            this.sbtBuilder.setOptions(DEFAULT_OPTIONS);
        }

        /**
         * Starts from an existing SbtUser and fills in only the description and options it lacks.
         * The copied user keeps its own values and still has the options the SbtArgoUser
         * constructor requires.
         */
        Builder(SbtUser other, SbtArgoUserBuildHelper buildHelper) throws IllegalArgumentException {
            ArgUtils.assertNotNull(other);
            ArgUtils.assertNotNull(buildHelper);
            this.buildHelper = buildHelper;
            this.sbtBuilder = new SbtUser.Builder(other);

            if(!other.hasDescription()) {
                this.sbtBuilder.setDescription(DEFAULT_DESCRIPTION);
            }
            if(!other.hasOptions()) {
                this.sbtBuilder.setOptions(DEFAULT_OPTIONS);
            }
        }

        @Override
        public ArgoUser.Builder setId(ArgoUserId userId) throws IllegalArgumentException {
            ArgUtils.assertNotNull(userId);
            // The Argo id is turned back into an SbtUserId through the helper, the reverse of
            // wrapUserId in the outer constructor.
            sbtBuilder.setId(buildHelper.unwrapUserId(userId));
            return this;
        }

        @Override
        public ArgoUser.Builder setOptions(ArgoUserOptions options) throws IllegalArgumentException {
            ArgUtils.assertNotNull(options);
            sbtBuilder.setOptions(buildHelper.unwrapUserOptions(options));
            return this;
        }

        @Override
        public ArgoUser.Builder setOptionsExt(ArgoUserOptionsExt optionsExt) throws IllegalArgumentException {
            ArgUtils.assertNotNull(optionsExt);
            sbtBuilder.setOptionsExt(buildHelper.unwrapUserOptionsExt(optionsExt));
            return this;
        }

        @Override
        public ArgoUser.Builder setDescription(String description) throws IllegalArgumentException {
            SbtUserDescription userDescription = SbtUserDescription.fromString(description);
            sbtBuilder.setDescription(userDescription);
            return this;
        }

        @Override
        public ArgoUser.Builder removeExtraPin() {
            // Uses the same EMPTY value that setExtraPin stores for an empty string, so both calls
            // leave the built user reporting no extra PIN.
            sbtBuilder.setExtraPin(SbtUserExtraPin.EMPTY);
            return this;
        }

        @Override
        public ArgoUser.Builder setExtraPin(String extraPin) throws IllegalArgumentException {
            ArgUtils.assertNotNull(extraPin);
            // An empty string maps to SbtUserExtraPin.EMPTY instead of going through fromString,
            // which has the same effect as removeExtraPin.
            SbtUserExtraPin sbtExtraPin = extraPin.isEmpty() ? SbtUserExtraPin.EMPTY : SbtUserExtraPin.fromString(extraPin);
            sbtBuilder.setExtraPin(sbtExtraPin);
            return this;
        }

        @Override
        public ArgoUser.Builder setExtraPinOptions(ArgoUserExtraPinOptions extraPinOptions) throws IllegalArgumentException {
            sbtBuilder.setExtraPinOptions(buildHelper.unwrapUserExtraPinOptions(extraPinOptions));
            return this;
        }

        @Override
        public ArgoUser.Builder setTimeProfile(ArgoTimeProfile timeProfile) throws IllegalArgumentException {
            sbtBuilder.setTimeProfile(buildHelper.unwrapTimeProfile(timeProfile));
            return this;
        }

        @Override
        public ArgoUser.Builder setVfuProfile(ArgoVfuProfile vfuProfile) throws IllegalArgumentException {
            sbtBuilder.setVfuProfile(buildHelper.unwrapVfuProfile(vfuProfile));
            return this;
        }

        @Override
        public ArgoUser.Builder setPublicKey(byte[] pkData) throws IllegalArgumentException {
            // A null array clears the public key. Any other array is checked by ArgUtils against
            // the size 56 before it is wrapped as UBytes.
            if(pkData == null) {
                sbtBuilder.setPublicKey(null);
            } else {
                ArgUtils.assertArraySize(pkData, 56);
                SbtPublicKey sbtPublicKey = new SbtPublicKey(UBytes.create(pkData));
                sbtBuilder.setPublicKey(sbtPublicKey);
            }

            return this;
        }

        @Override
        public ArgoUser.Builder setPublicKey(ArgoUserPublicKey publicKey) throws IllegalArgumentException {
            // This overload takes an already wrapped key and unwraps it through the helper instead
            // of building one from raw bytes.
            sbtBuilder.setPublicKey(buildHelper.unwrapUserPublicKey(publicKey));
            return this;
        }

        @Override
        public ArgoUser.Builder setFpTemplateUserData(ArgoFpTemplateUserData fpTemplateUserData) throws IllegalArgumentException {
            sbtBuilder.setFpTemplateUserData(buildHelper.unwrapFpTemplateUserData(fpTemplateUserData));
            return this;
        }

        @Override
        public ArgoUser.Builder setRfidUid(byte[] uidData) throws IllegalArgumentException {
            // At most 12 bytes are accepted: a 7-byte UID passes and a 13-byte one throws. Null
            // skips the check and clears the UID.
            if(uidData != null && uidData.length > 12) {
                throw new IllegalArgumentException("uid data too large - max: 12, got:" + uidData.length);
            }

            SbtRfidUid rfidUid = uidData != null ? new SbtRfidUid(UBytes.create(uidData)) : null;
            sbtBuilder.setRfidUid(rfidUid);
            return this;
        }

        @Override
        public ArgoUser.Builder setPassword(String password) throws IllegalArgumentException {
            // Null clears the password; any other string goes through SbtUserPassword.fromString.
            SbtUserPassword sbtUserPassword = password != null ? SbtUserPassword.fromString(password) : null;
            sbtBuilder.setPassword(sbtUserPassword);
            return this;
        }

        @Override
        public ArgoUser.Builder setPasswordHash(byte[] pwdHashData) throws IllegalArgumentException {
            // The limit is 64 bytes: a 32-byte hash passes and 65 bytes throw. Null clears the
            // hash.
            if(pwdHashData != null && pwdHashData.length > 64) {
                throw new IllegalArgumentException("uid data too large - max: 64, got:" + pwdHashData.length);
            }
            SbtUserPasswordHash pwdHash = pwdHashData != null ? new SbtUserPasswordHash(UBytes.create(pwdHashData)) : null;
            sbtBuilder.setPasswordHash(pwdHash);
            return this;
        }

        @Override
        public ArgoUser.Builder setRcButtons(ArgoUserRcButtons rcButtons) throws IllegalArgumentException {
            sbtBuilder.setRcButtons(buildHelper.unwrapUserRcButtons(rcButtons));
            return this;
        }

        @Override
        public ArgoUser.Builder setReaderAddress(ArgoDeviceAddress readerAddress) throws IllegalArgumentException {
            sbtBuilder.setReaderAddress(buildHelper.unwrapDeviceAddress(readerAddress));
            return this;
        }

        @Override
        public ArgoUser build() {
            // The built SbtUser is wrapped at once, so every part set above is converted back to
            // its Argo form by the SbtArgoUser constructor.
            SbtUser sbtUser = sbtBuilder.build();
            return new SbtArgoUser(sbtUser, buildHelper);
        }
    }
}
