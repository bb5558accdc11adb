/*
 * Holds every property of one SimplyBt user: a mandatory ID plus optional timestamp, options,
 * description, extra PIN, profiles, key, fingerprint data, RFID UID, password, password hash, RC
 * buttons and reader address. Instances are only created through the nested Builder, which writes
 * into a private staging instance and copies it into a fresh SbtUser on build(). The copy is done
 * by apply(), which both Builder(SbtUser) and build() use, so the two paths always agree on which
 * fields are carried over. Each optional property has a has/get pair, and the getter returns null
 * when the property was never set.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpTemplateUserData;
import com.valmerel.io.simplybt.core.model.pk.SbtPublicKey;
import com.valmerel.io.simplybt.core.model.rfid.SbtRfidUid;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;

/**
 * POJO class to define SimplyBt user properties.
 * <p>
 * Use {@link #Builder} to create user instances.
 *      
 */
public class SbtUser extends AbstractSimplePojo {
    
    /**
     * The only property build() insists on; every other field may stay null on a built user.
     */
    private SbtUserId id = null;
    private SbtTimestamp creationTs = null;
    private SbtUserOptions options = null;
    private SbtUserOptionsExt optionsExt = null;
    private SbtUserDescription description = null;
    private SbtUserExtraPin extraPin = null;
    private SbtUserExtraPinOptions extraPinOptions = null;
    private SbtTimeProfile timeProfile = null;
    private SbtVfuProfile vfuProfile = null;
    private SbtPublicKey publicKey = null;
    private SbtFpTemplateUserData fpTemplateUserData = null;
    private SbtRfidUid rfidUid = null;
    private SbtUserPassword password = null;
    private SbtUserPasswordHash passwordHash = null;
    private SbtUserRcButtons rcButtons = null;
    private SbtDeviceMacAddress readerAddress = null;
    
    /**
     * Create new without arguments.
     */
    private SbtUser() {
        super();
    }

    /**
     * Shallow copy: the target ends up holding the same property objects as the source, not copies
     * of them. It is used to seed the builder from an existing user and to move the staged values
     * into the result of build(), so a field left out here would be silently dropped on both
     * paths.
     */
    private void apply(SbtUser user) throws IllegalArgumentException {
        ArgUtils.assertNotNull(user);
        this.id = user.id;
        this.creationTs = user.creationTs;
        this.options = user.options;
        this.optionsExt = user.optionsExt;
        this.description = user.description;
        this.extraPin = user.extraPin;
        this.extraPinOptions = user.extraPinOptions;
        this.timeProfile = user.timeProfile;
        this.vfuProfile = user.vfuProfile;
        this.publicKey = user.publicKey;
        this.fpTemplateUserData = user.fpTemplateUserData;
        this.rfidUid = user.rfidUid;
        this.password = user.password;
        this.passwordHash = user.passwordHash;
        this.rcButtons = user.rcButtons;
        this.readerAddress = user.readerAddress;
    }
    
    /**
     * Never null on an instance returned by build(), because build() rejects a missing ID.
     */
    public SbtUserId getId() {
        return this.id;
    }
    
    /**
     * Every has* method is just a null test on the matching field, so callers should check it
     * before using the getter's result.
     */
    public boolean hasOptions() {
        return (this.options != null);
    }
    
    public SbtUserOptions getOptions() {
        return this.options;
    }
    
    public boolean hasOptionsExt() {
        return (this.optionsExt != null);
    }
    
    public SbtUserOptionsExt getOptionsExt() {
        return this.optionsExt;
    }
    
    public boolean hasDescription() {
        return (this.description != null);
    }
    
    public SbtUserDescription getDescription() {
        return this.description;
    }
    
    public boolean hasExtraPin() {
        return (this.extraPin != null);
    }
    
    public SbtUserExtraPin getExtraPin() {
        return this.extraPin;
    }
    
    public boolean hasExtraPinOptions() {
        return (this.extraPinOptions != null);
    }
    
    public SbtUserExtraPinOptions getExtraPinOptions() {
        return this.extraPinOptions;
    }
    
    public boolean hasCreationTs() {
        return (this.creationTs != null);
    }
    
    public SbtTimestamp getCreationTs() {
        return this.creationTs;
    }

    public boolean hasTimeProfile() {
        return (this.timeProfile != null);
    }
    
    public SbtTimeProfile getTimeProfile() {
        return this.timeProfile;
    }

    public boolean hasVfuProfile() {
        return (this.vfuProfile != null);
    }
    
    public SbtVfuProfile getVfuProfile() {
        return this.vfuProfile;
    }
    
    public boolean hasPublicKey() {
        return (this.publicKey != null);
    }
    
    public SbtPublicKey getPublicKey() {
        return this.publicKey;
    }
    
    public boolean hasFpTemplateUserData() {
        return (fpTemplateUserData != null);
    }
    
    public SbtFpTemplateUserData getFpTemplateUserData() {
        return this.fpTemplateUserData;
    }
    
    public boolean hasRfidUid() {
        return (this.rfidUid != null);
    }
    
    public SbtRfidUid getRfidUid() {
        return this.rfidUid;
    }
    
    public boolean hasPassword() {
        return this.password != null;
    }
    
    public SbtUserPassword getPassword() {
        return this.password;
    }
    
    public boolean hasPasswordHash() {
        return this.passwordHash != null;
    }
    
    public SbtUserPasswordHash getPasswordHash() {
        return this.passwordHash;
    }
    
    public boolean hasRcButtons() {
        return this.rcButtons != null;
    }
    
    public SbtUserRcButtons getRcButtons() {
        return this.rcButtons;
    }
    
    public boolean hasReaderAddress() {
        return this.readerAddress != null;
    }
    
    public SbtDeviceMacAddress getReaderAddress() {
        return this.readerAddress;
    }
    
    /**
     * Builder implementation for {@link SbtUser}.
     */
    public static class Builder {
        
        /**
         * Mutable staging instance that is never handed out; the setters write its private fields
         * directly, which the nested class is allowed to do.
         */
        private final SbtUser tmp = new SbtUser();
        
        /**
         * Create new {@link Builder}.
         * 
         */
        public Builder() {
            super();
        }
        
        /**
         * Create new {@link Builder}.
         * 
         * @param user Base user instance to be used
         *      <b>mandatory</b>
         *      <i>default: none</i>
         *      Must not be <code>null</code>
         * @throws IllegalArgumentException Thrown in case any of the given arguments
         *      is not valid.
         */
        public Builder(SbtUser user) throws IllegalArgumentException {
            // Seeds the staging instance with all properties of the given user, so a caller can
            // change a few properties and keep the rest; the argument goes through
            // ArgUtils.assertNotNull before apply() copies it.
            super();
            ArgUtils.assertNotNull(user);
            this.tmp.apply(user);
        }
        
        /**
         * Like every setter here, null is accepted and simply clears the property; passing null
         * for the ID makes the next build() fail.
         */
        public Builder setId(SbtUserId id) {
            this.tmp.id = id;  // validation done during build()
            return this;
        }
        
        public Builder setCreationTs(SbtTimestamp timestamp) {
            this.tmp.creationTs = timestamp;
            return this;
        }
        
        public Builder setDescription(SbtUserDescription description) {
            this.tmp.description = description;
            return this;
        }
        
        public Builder setOptions(SbtUserOptions options) {
            this.tmp.options = options;
            return this;
        }
        
        public Builder setOptionsExt(SbtUserOptionsExt ext) {
            this.tmp.optionsExt = ext;
            return this;
        }
        
        public Builder setExtraPin(SbtUserExtraPin pin) {
            this.tmp.extraPin = pin;
            return this;
        }
        
        public Builder setExtraPinOptions(SbtUserExtraPinOptions options) {
            this.tmp.extraPinOptions = options;
            return this;
        }
        
        public Builder setTimeProfile(SbtTimeProfile profile) {
            this.tmp.timeProfile = profile;
            return this;
        }
        
        public Builder setVfuProfile(SbtVfuProfile profile) {
            this.tmp.vfuProfile = profile;
            return this;
        }
        
        public Builder setPublicKey(SbtPublicKey key) {
            this.tmp.publicKey = key;
            return this;
        }
        
        public Builder setFpTemplateUserData(SbtFpTemplateUserData data) {
            this.tmp.fpTemplateUserData = data;
            return this;
        }
        
        public Builder setRfidUid(SbtRfidUid uid) {
            this.tmp.rfidUid = uid;
            return this;
        }
        
        public Builder setPassword(SbtUserPassword password) {
            this.tmp.password = password;
            return this;
        }
        
        public Builder setPasswordHash(SbtUserPasswordHash hash) {
            this.tmp.passwordHash = hash;
            return this;
        }
        
        public Builder setRcButtons(SbtUserRcButtons buttons) {
            this.tmp.rcButtons = buttons;
            return this;
        }
        
        public Builder setReaderAddress(SbtDeviceMacAddress address) {
            this.tmp.readerAddress = address;
            return this;
        }
        
        /**
         * Only the ID is checked. The result is a new instance filled from the staging one, so
         * later setter calls do not alter users already built. Calling build() again yields
         * another independent user that shares the same property objects.
         */
        public SbtUser build() throws IllegalStateException {
            // check mandatory/invalid properties
            if (tmp.id == null) throw new IllegalStateException(("'id' not set"));
            // build result
            SbtUser result = new SbtUser();
            result.apply(this.tmp);
            return result;
        }
        
    }

}
