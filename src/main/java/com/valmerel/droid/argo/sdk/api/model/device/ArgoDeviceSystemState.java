/*
 * Reports device capabilities together with current state. Door status and invitation each come as
 * a supported flag next to a state flag, so read the supported flag before relying on the state.
 */
package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Device state, as advertised or read on connect.
 */
public interface ArgoDeviceSystemState {

    boolean isAuxBatteryLow();

    boolean isBt5Device();

    ArgoDeviceGeneration getDeviceGeneration();

    boolean isDoorStatusSupported();

    boolean isDoorStatusClosed();

    boolean isInvitationSupported();

    boolean isInvitationPending();

    boolean isUserLoginSupported();

    ArgoDeviceOperationalMode getOperationalMode();

    ArgoDeviceOpenModesState getOpenModesState();

    ArgoDeviceBatteryLevel getBatteryLevel();
}
