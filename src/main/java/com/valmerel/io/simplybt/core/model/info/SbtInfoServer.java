/*
 * Holds everything a server reports about itself. Six parts are required by the builder: maximum
 * payload size, firmware info, new-user default options, device capabilities, system state and
 * feature level. The other eight are optional and are null when absent. The nested Builder fills a
 * private scratch instance through chained setters, then build() checks the six required parts and
 * copies all fourteen fields into a fresh object, so the builder can keep being changed or reused
 * without affecting earlier results. Each optional part is read by calling its has method before
 * its getter.
 */
package com.valmerel.io.simplybt.core.model.info;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceCapabilities;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceFirmwareInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceProtocolInfo;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemState;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceSystemStateExt;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigInfo;
import com.valmerel.io.simplybt.core.model.user.SbtUserOptions;
import com.valmerel.io.simplybt.core.model.vfu.SbtVfuProfile;

/**
 * Complete SBT server info structure.
 */
public class SbtInfoServer extends AbstractSimplePojo {

    private SbtDeviceCapabilities deviceCapabilities = null;

    private SbtFeatureLevel featureLevel = null;

    private SbtDeviceFirmwareInfo firmwareInfo = null;

    /**
     * -1 stands for not set. build() refuses any negative value, so an object it returns holds a
     * size that was passed to setMaxPayloadSize.
     */
    private int maxPayloadSize = -1;

    private SbtUserOptions newUserDefaultOptions = null;

    private SbtVfuProfile newUserDefaultVfuProfile = null;

    private SbtTimeProfile newUserDefaultTimeProfile = null;

    private SbtDeviceSystemState systemState = null;

    private SbtTimestamp timestamp = null;

    private SbtTzConfigInfo tzConfigInfo = null;

    private SbtDeviceMacAddress macAddress = null;

    private ESbtDeviceType deviceType = null;

    private SbtDeviceProtocolInfo protocolInfo = null;

    private SbtDeviceSystemStateExt systemStateExt = null;

    /**
     * Copies all fourteen fields by reference and does no null check of its own. A new field must
     * be added here too, or Builder(src) and build() will silently drop it.
     */
    private void apply(SbtInfoServer src) {
        this.deviceCapabilities = src.deviceCapabilities;
        this.timestamp = src.timestamp;
        this.featureLevel = src.featureLevel;
        this.firmwareInfo = src.firmwareInfo;
        this.maxPayloadSize = src.maxPayloadSize;
        this.newUserDefaultOptions = src.newUserDefaultOptions;
        this.newUserDefaultTimeProfile = src.newUserDefaultTimeProfile;
        this.newUserDefaultVfuProfile = src.newUserDefaultVfuProfile;
        this.systemState = src.systemState;
        this.tzConfigInfo = src.tzConfigInfo;
        this.macAddress = src.macAddress;
        this.deviceType = src.deviceType;
        this.systemStateExt = src.systemStateExt;

        this.protocolInfo = src.protocolInfo;
    }

    // ------ mandatory fields ------------ //

    public int getMaxPayloadSize() {
        // Never negative on an object returned by build(), which rejects the -1 default.
        return maxPayloadSize;
    }

    /**
     * This getter and the other required getters return non-null on any object that came from
     * build().
     */
    public SbtDeviceFirmwareInfo getFirmwareInfo() {
        return firmwareInfo;
    }

    public SbtFeatureLevel getFeatureLevel() {
        return featureLevel;
    }

    public SbtDeviceCapabilities getDeviceCapabilities() {
        return deviceCapabilities;
    }

    public SbtDeviceSystemState getSystemState() {
        return systemState;
    }

    public SbtUserOptions getNewUserDefaultOptions() {
        return newUserDefaultOptions;
    }

    // ------ optional fields ------------ //

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean hasTzConfigInfo() {
        return (tzConfigInfo != null);
    }

    /**
     * Each optional getter returns null exactly when its has method returns false.
     */
    public SbtTzConfigInfo getTzConfigInfo() {
        return tzConfigInfo;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean hasNewUserDefaultTimeProfile() {
        return (newUserDefaultTimeProfile != null);
    }

    public SbtTimeProfile getNewUserDefaultTimeProfile() {
        return newUserDefaultTimeProfile;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean hasNewUserDefaultVfuProfile() {
        return (newUserDefaultVfuProfile != null);
    }

    public SbtVfuProfile getNewUserDefaultVfuProfile() {
        return newUserDefaultVfuProfile;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean hasTimestamp() {
        return (timestamp != null);
    }

    public SbtTimestamp getTimestamp() {
        return timestamp;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean hasMacAddress() {
        return (macAddress != null);
    }

    public SbtDeviceMacAddress getMacAddress() {
        return macAddress;
    }

    public boolean hasDeviceType() {
        return (deviceType != null);
    }

    public ESbtDeviceType getDeviceType() {
        return deviceType;
    }

    public boolean hasSystemStateExt() {
        return (systemStateExt != null);
    }

    public SbtDeviceSystemStateExt getSystemStateExt() {
        return systemStateExt;
    }

    public boolean hasProtocolInfo() {
        return (protocolInfo != null);
    }

    public SbtDeviceProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public static class Builder {

        /**
         * Scratch object changed by the setters. It is never handed out; build() only copies it.
         */
        private final SbtInfoServer tmp;

        public Builder() {
            this.tmp = new SbtInfoServer();
        }

        /**
         * Seeds the builder with every field of src, so a caller can change a few parts of an
         * existing object and build a new one. The null check comes first because apply has none.
         */
        public Builder(SbtInfoServer src) throws IllegalArgumentException {
            this();
            ArgUtils.assertNotNull(src);
            tmp.apply(src);
        }

        /**
         * Unlike the client builder, these setters accept null, which clears the field. For an
         * optional part, the built object then reports that part as absent; for a required part,
         * build() fails.
         */
        public Builder setDeviceCapabilities(SbtDeviceCapabilities value) {
            tmp.deviceCapabilities = value;
            return this;
        }

        public Builder setDeviceType(ESbtDeviceType value) {
            tmp.deviceType = value;
            return this;
        }

        public Builder setMacAddress(SbtDeviceMacAddress value) {
            tmp.macAddress = value;
            return this;
        }

        public Builder setTimestamp(SbtTimestamp value) {
            tmp.timestamp = value;
            return this;
        }

        public Builder setFeatureLevel(SbtFeatureLevel value) {
            tmp.featureLevel = value;
            return this;
        }

        public Builder setFirmwareInfo(SbtDeviceFirmwareInfo value) {
            tmp.firmwareInfo = value;
            return this;
        }

        public Builder setMaxPayloadSize(int value) throws IllegalArgumentException {
            // Validation runs before the assignment, so a rejected value leaves the previously set
            // size in place.
            ArgUtils.assertUInt16(value);
            tmp.maxPayloadSize = value;
            return this;
        }

        public Builder setNewUserDefaultOptions(SbtUserOptions value) {
            tmp.newUserDefaultOptions = value;
            return this;
        }

        public Builder setNewUserDefaultTimeProfile(SbtTimeProfile value) {
            tmp.newUserDefaultTimeProfile = value;
            return this;
        }

        public Builder setNewUserDefaultVfuProfile(SbtVfuProfile value) {
            tmp.newUserDefaultVfuProfile = value;
            return this;
        }

        public Builder setProtocolInfo(SbtDeviceProtocolInfo value) {
            tmp.protocolInfo = value;
            return this;
        }

        public Builder setSystemState(SbtDeviceSystemState value) {
            tmp.systemState = value;
            return this;
        }

        public Builder setSystemStateExt(SbtDeviceSystemStateExt value) {
            tmp.systemStateExt = value;
            return this;
        }

        public Builder setTzConfigInfo(SbtTzConfigInfo value) {
            tmp.tzConfigInfo = value;
            return this;
        }

        public SbtInfoServer build() throws IllegalStateException {
            // The checks run in this fixed order and stop at the first gap. A fresh builder with
            // nothing set therefore fails with the 'maxPayloadSize' message, although all six
            // parts are missing.
            if (tmp.maxPayloadSize < 0) {
                throw new IllegalStateException("'maxPayloadSize' not set");
            }
            if (tmp.firmwareInfo == null) {
                throw new IllegalStateException("'firmwareInfo' not set");
            }
            if (tmp.newUserDefaultOptions == null) {
                throw new IllegalStateException("'newUserDefaultOptions' not set");
            }
            if (tmp.deviceCapabilities == null) {
                throw new IllegalStateException("'deviceCapabilities' not set");
            }
            if (tmp.systemState == null) {
                throw new IllegalStateException("'systemState' not set");
            }
            if (tmp.featureLevel == null) {
                throw new IllegalStateException("'featureLevel' not set");
            }

            // Copying into a new instance keeps the result separate from tmp, so later setter
            // calls on this builder cannot change an object that was already built.
            final SbtInfoServer res = new SbtInfoServer();
            res.apply(this.tmp);
            return res;
        }
    }
}
