/*
 * Immutable snapshot of a device's runtime state: operational mode, open-mode flags, battery level
 * and three boolean indicators, assembled through a nested Builder. The defaults are NORMAL
 * operational mode, the NORMAL open-modes state, NOT_AVAILABLE battery level and all booleans
 * false. The Builder works on a private instance and build copies it with apply. The setters for
 * the three object fields reject null, so these fields are never null.
 */
package com.valmerel.io.simplybt.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class SbtDeviceSystemState extends AbstractSimplePojo {

    private SbtDeviceOperationalMode operationalMode = SbtDeviceOperationalMode.NORMAL;
    /**
     * The default comes from the shared NORMAL constant, so a default state has no open mode
     * active.
     */
    private SbtDeviceOpenModesState openModesState = SbtDeviceOpenModesState.NORMAL;
    private SbtDeviceBatteryLevel batteryLevel = SbtDeviceBatteryLevel.NOT_AVAILABLE;
    private boolean auxBatteryLow = false;
    private boolean invitationPending = false;
    private boolean doorStatusClosed = false;

    private SbtDeviceSystemState() { super(); }
    /**
     * Copies all six fields. A field added to the class must be added here, or builds would lose
     * its value.
     */
    private void apply(SbtDeviceSystemState other) throws IllegalArgumentException {
        ArgUtils.assertNotNull(other);

        this.auxBatteryLow = other.auxBatteryLow;
        this.invitationPending = other.invitationPending;
        this.operationalMode = other.operationalMode;
        // The reference is shared, not copied. A built SbtDeviceOpenModesState cannot be changed
        // after build, so the two holders cannot diverge.
        this.openModesState = other.openModesState;
        this.batteryLevel = other.batteryLevel;
        this.doorStatusClosed = other.doorStatusClosed;
    }

    public boolean isAuxBatteryLow() { return auxBatteryLow; }
    public boolean isDoorStatusClosed() { return doorStatusClosed; }
    public boolean isInvitationPending() { return invitationPending; }
    public SbtDeviceOperationalMode getOperationalMode() { return operationalMode; }
    public SbtDeviceOpenModesState getOpenModesState() { return openModesState; }
    public SbtDeviceBatteryLevel getBatteryLevel() { return batteryLevel; }

    public static class Builder {

        private final SbtDeviceSystemState tmp;

        public Builder() {
            super();
            this.tmp = new SbtDeviceSystemState();
        }

        /**
         * Starts from other's values, so a caller can change one field and keep the rest.
         */
        public Builder(SbtDeviceSystemState other) throws IllegalArgumentException {
            super();
            ArgUtils.assertNotNull(other);

            this.tmp = new SbtDeviceSystemState(); this.tmp.apply(other);
        }

        public Builder setOperationalMode(SbtDeviceOperationalMode value) throws IllegalArgumentException {
            ArgUtils.assertNotNull(value);

            tmp.operationalMode = value; return this;
        }

        public Builder setAuxBatteryLow(boolean value) { tmp.auxBatteryLow = value; return this; }
        public Builder setDoorStatusClosed(boolean value) { tmp.doorStatusClosed = value; return this; }
        public Builder setInvitationPending(boolean value) { tmp.invitationPending = value; return this; }

        /**
         * Expects an already built open-modes state; its own Builder is used to create one.
         */
        public Builder setOpenModesState(SbtDeviceOpenModesState value) throws IllegalArgumentException {
            ArgUtils.assertNotNull(value);

            tmp.openModesState = value; return this;
        }

        public Builder setBatteryLevel(SbtDeviceBatteryLevel value) throws IllegalArgumentException {
            ArgUtils.assertNotNull(value);

            tmp.batteryLevel = value; return this;
        }

        /**
         * Each call returns a new instance, so changing the Builder afterwards does not affect
         * states already built.
         */
        public SbtDeviceSystemState build() {
            SbtDeviceSystemState result = new SbtDeviceSystemState(); result.apply(tmp); return result;
        }
    }

}
