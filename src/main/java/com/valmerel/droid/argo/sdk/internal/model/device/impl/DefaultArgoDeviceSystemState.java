/*
 * Holds an immutable snapshot of a lock's system state as the SDK exposes it, assembled by the
 * model adapter from Bluetooth-layer state plus either protocol info or capabilities. The four
 * object-valued parts are rejected when null at construction, and the six flags are copied as
 * given. isBt5Device is the only derived value, and it is computed from the generation on each
 * call.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBatteryLevel;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenModesState;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOperationalMode;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

class DefaultArgoDeviceSystemState extends AbstractSimplePojo implements ArgoDeviceSystemState {


    private final ArgoDeviceGeneration deviceGeneration;
    private final ArgoDeviceOperationalMode operationalMode;
    private final ArgoDeviceOpenModesState openModesState;
    private final ArgoDeviceBatteryLevel batteryLevel;

    private final boolean auxBatteryLow;

    private final boolean userLoginSupported;

    /**
     * Invitation support and a pending invitation are independent flags. The adapter takes support
     * from protocol info or capabilities, but takes pending from the device state itself.
     */
    private final boolean invitationSupported;

    private final boolean invitationPending;

    /**
     * Records whether the device reports door status at all. doorStatusClosed is stored
     * independently and is not forced to false when this is false.
     */
    private final boolean doorStatusSupported;

    private final boolean doorStatusClosed;

    DefaultArgoDeviceSystemState(final ArgoDeviceGeneration deviceGeneration,
                           final ArgoDeviceOperationalMode operationalMode,
                           final ArgoDeviceOpenModesState openModesState,
                           final ArgoDeviceBatteryLevel batteryLevel,
                           final boolean auxBatteryLow,
                           final boolean userLoginSupported,
                           final boolean invitationSupported,
                           final boolean invitationPending,
                           final boolean doorStatusSupported,
                           final boolean doorStatusClosed) throws IllegalArgumentException{

        // Each assert rejects null with IllegalArgumentException. Because the adapter passes
        // enum-mapper results straight in, an unmapped source value surfaces here as that
        // exception rather than as a null getter result.
        ArgUtils.assertNotNull(deviceGeneration);
        ArgUtils.assertNotNull(operationalMode);
        ArgUtils.assertNotNull(openModesState);
        ArgUtils.assertNotNull(batteryLevel);

        this.deviceGeneration = deviceGeneration;
        this.operationalMode = operationalMode;
        this.openModesState = openModesState;
        this.batteryLevel = batteryLevel;
        this.auxBatteryLow = auxBatteryLow;
        this.userLoginSupported = userLoginSupported;
        this.invitationSupported = invitationSupported;
        this.invitationPending = invitationPending;
        this.doorStatusSupported = doorStatusSupported;
        this.doorStatusClosed = doorStatusClosed;
    }

    @Override
    public boolean isAuxBatteryLow() {
        return this.auxBatteryLow;
    }

    @Override
    public boolean isBt5Device() {
        // Any generation other than GEN_1, including ones added later, counts as BT5. Calling
        // equals on the constant would tolerate null, though the constructor already excludes it.
        return !ArgoDeviceGeneration.GEN_1.equals(this.deviceGeneration);
    }

    @Override
    public ArgoDeviceGeneration getDeviceGeneration() {
        return this.deviceGeneration;
    }

    @Override
    public boolean isDoorStatusSupported() {
        return this.doorStatusSupported;
    }

    @Override
    public boolean isDoorStatusClosed() {
        return this.doorStatusClosed;
    }

    @Override
    public boolean isInvitationSupported() {
        return this.invitationSupported;
    }

    @Override
    public boolean isInvitationPending() {
        return this.invitationPending;
    }

    @Override
    public boolean isUserLoginSupported() {
        return this.userLoginSupported;
    }

    @Override
    public ArgoDeviceOperationalMode getOperationalMode(){
        return this.operationalMode;
    }

    @Override
    public ArgoDeviceOpenModesState getOpenModesState() {
        return this.openModesState;
    }

    @Override
    public ArgoDeviceBatteryLevel getBatteryLevel() {
        return this.batteryLevel;
    }

}
