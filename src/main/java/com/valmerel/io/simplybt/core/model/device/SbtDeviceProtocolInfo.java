/*
 * Immutable description of which protocol features a device supports, together with its device
 * generation, assembled through a nested Builder. By default every feature is off and the
 * generation is GEN_1. Builder setters change a private working instance, and build copies it into
 * a fresh instance with apply. Each built object is therefore independent of later Builder
 * changes, and a Builder can be reused.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class SbtDeviceProtocolInfo extends AbstractSimplePojo {

    private boolean cslSupported = false;
    private boolean doorStatusSupported = false;
    private boolean invitationSupported = false;
    private boolean tlvSupported = false;
    private boolean tlvLoginSupported = false;
    private SbtDeviceGeneration deviceGeneration = SbtDeviceGeneration.GEN_1;

    private SbtDeviceProtocolInfo() { super(); }
    /**
     * Copies all six fields. A new field must be added here as well, or builds and the copy
     * constructor would silently reset it to its default.
     */
    private void apply(SbtDeviceProtocolInfo other) throws IllegalArgumentException {
        ArgUtils.assertNotNull(other);

        this.cslSupported = other.cslSupported;
        this.doorStatusSupported = other.doorStatusSupported;
        this.invitationSupported = other.invitationSupported;
        this.tlvSupported = other.tlvSupported;
        this.tlvLoginSupported = other.tlvLoginSupported;
        this.deviceGeneration = other.deviceGeneration;
    }

    public boolean isCslSupported() { return cslSupported; }
    public boolean isDoorStatusSupported() { return doorStatusSupported; }
    public boolean isInvitationSupported() { return invitationSupported; }
    public boolean isTlvSupported() { return tlvSupported; }
    public boolean isTlvLoginSupported() { return tlvLoginSupported; }
    public SbtDeviceGeneration getDeviceGeneration() { return deviceGeneration; }

    public static class Builder {

        private final SbtDeviceProtocolInfo tmp;

        public Builder() {
            super();
            this.tmp = new SbtDeviceProtocolInfo();
        }

        /**
         * Seeds the Builder with other's values so that only the fields set afterwards differ from
         * other.
         */
        public Builder(SbtDeviceProtocolInfo other) throws IllegalArgumentException {
            super();
            ArgUtils.assertNotNull(other);

            this.tmp = new SbtDeviceProtocolInfo(); this.tmp.apply(other);
        }

        public Builder setCslSupported(boolean value) { tmp.cslSupported = value; return this; }
        public Builder setDoorStatusSupported(boolean value) { tmp.doorStatusSupported = value; return this; }
        public Builder setInvitationSupported(boolean value) { tmp.invitationSupported = value; return this; }
        public Builder setTlvSupported(boolean value) { tmp.tlvSupported = value; return this; }
        public Builder setTlvLoginSupported(boolean value) { tmp.tlvLoginSupported = value; return this; }

        /**
         * Null is rejected, so deviceGeneration holds a value in every built instance.
         */
        public Builder setDeviceGeneration(SbtDeviceGeneration value) throws IllegalArgumentException {
            ArgUtils.assertNotNull(value);

            tmp.deviceGeneration = value; return this;
        }

        /**
         * Each call creates a new object, so two build calls give distinct objects with the same
         * field values.
         */
        public SbtDeviceProtocolInfo build() {
            SbtDeviceProtocolInfo result = new SbtDeviceProtocolInfo(); result.apply(tmp); return result;
        }
    }

}
