/*
 * Immutable set of four open-mode flags, assembled through a nested Builder. The Builder edits a
 * private working instance, and build copies those flags into a new instance via apply. As a
 * result, later setter calls on the same Builder do not change objects already built. NORMAL is
 * the all-false state that an empty Builder produces.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class SbtDeviceOpenModesState extends AbstractSimplePojo {

    public static final SbtDeviceOpenModesState NORMAL = new Builder().build();

    private boolean passageModeLight = false;
    private boolean passageModeNormal = false;
    private boolean privacyMode = false;
    private boolean vipMode = false;

    private SbtDeviceOpenModesState() { super(); }
    /**
     * Copies every flag from other. A field added to this class must also be added here, or both
     * the copy constructor and build would drop it.
     */
    private void apply(SbtDeviceOpenModesState other) throws IllegalArgumentException {
        ArgUtils.assertNotNull(other);

        this.passageModeLight = other.passageModeLight;
        this.passageModeNormal = other.passageModeNormal;
        this.privacyMode = other.privacyMode;
        this.vipMode = other.vipMode;
    }

    /**
     * True when at least one mode is on; false for NORMAL.
     */
    public boolean isAny() {
        return passageModeLight || passageModeNormal || privacyMode || vipMode;
    }

    public boolean isVipMode() { return vipMode; }
    public boolean isPassageModeNormal() { return passageModeNormal; }
    public boolean isPassageModeLight() { return passageModeLight; }
    public boolean isPrivacyMode() { return privacyMode; }

    public static class Builder {

        private final SbtDeviceOpenModesState tmp;

        public Builder() {
            super();
            this.tmp = new SbtDeviceOpenModesState();
        }

        /**
         * Starts from a copy of other, so setters change only the copy and leave other as it was.
         */
        public Builder(SbtDeviceOpenModesState other) throws IllegalArgumentException {
            super();
            ArgUtils.assertNotNull(other);

            this.tmp = new SbtDeviceOpenModesState(); tmp.apply(other);
        }

        public Builder setPassageModeLight(boolean value) { tmp.passageModeLight = value; return this; }
        public Builder setPassageModeNormal(boolean value) { tmp.passageModeNormal = value; return this; }
        public Builder setPrivacyMode(boolean value) { tmp.privacyMode = value; return this; }
        public Builder setVipMode(boolean value) { tmp.vipMode = value; return this; }

        /**
         * Each call returns a fresh copy, so a Builder can be reused after build.
         */
        public SbtDeviceOpenModesState build() {
            SbtDeviceOpenModesState result = new SbtDeviceOpenModesState(); result.apply(tmp); return result;
        }
    }

}
