/*
 * Immutable value object for ISEO identity and state carried in a service data entry. Instances
 * are made only through Builder. Each setter range-checks one field, and build() copies all fields
 * into a new instance. A field whose setter was never called stays 0.
 */
package com.valmerel.io.btle.api.adv;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.core.BtUuid;

/**
 * Device identity and state advertised by ISEO devices in a 16-bit UUID service data entry.
 */
public class BtleIseoAdvServiceData extends AbstractSimplePojo {

    /**
     * The service data entry is carried under the Device Information service UUID.
     */
    public static final BtUuid DEFAULT_SERVICE_DATA_UUID16 = BtUuid.fromUuid16Value(0x180A);

    /**
     * The one field that is limited to 8 bits; the other four are 16-bit values.
     */
    private final int advVersion;
    private final int deviceId;
    private final int systemId;
    private final int deviceFlags;
    private final int systemFlags;

    /**
     * Reads the builder's values once, so later changes to the builder do not affect this
     * instance. It is protected so a subclass can reuse it.
     */
    protected BtleIseoAdvServiceData(final Builder builder) {
        this.advVersion = builder.advVersion;
        this.deviceId = builder.deviceId;
        this.systemId = builder.systemId;
        this.deviceFlags = builder.deviceFlags;
        this.systemFlags = builder.systemFlags;
    }

    public int getAdvVersion() {
        return advVersion;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getSystemId() {
        return systemId;
    }

    public int getDeviceFlags() {
        return deviceFlags;
    }

    public int getSystemFlags() {
        return systemFlags;
    }

    public static class Builder {

        private int advVersion;
        private int deviceId;
        private int systemId;
        private int deviceFlags;
        private int systemFlags;

        /**
         * Each setter throws IllegalArgumentException for a value outside its unsigned range and
         * returns the builder for chaining. For the version the range is 0..255, so 256 is
         * rejected.
         */
        public Builder setAdvVersion(final int advVersion) throws IllegalArgumentException {
            ArgUtils.assertUInt8(advVersion);
            this.advVersion = advVersion;
            return this;
        }

        /**
         * The 16-bit fields accept 0..65535; for example 0xFFFF passes and 0x10000 is rejected.
         */
        public Builder setDeviceId(final int deviceId) throws IllegalArgumentException {
            ArgUtils.assertUInt16(deviceId);
            this.deviceId = deviceId;
            return this;
        }

        public Builder setSystemId(final int systemId) throws IllegalArgumentException {
            ArgUtils.assertUInt16(systemId);
            this.systemId = systemId;
            return this;
        }

        public Builder setDeviceFlags(final int deviceFlags) throws IllegalArgumentException {
            ArgUtils.assertUInt16(deviceFlags);
            this.deviceFlags = deviceFlags;
            return this;
        }

        public Builder setSystemFlags(final int systemFlags) throws IllegalArgumentException {
            ArgUtils.assertUInt16(systemFlags);
            this.systemFlags = systemFlags;
            return this;
        }

        /**
         * No field is required here, so an empty builder gives an instance with all five fields at
         * 0. The builder can be reused after building.
         */
        public BtleIseoAdvServiceData build() {
            return new BtleIseoAdvServiceData(this);
        }
    }
}
