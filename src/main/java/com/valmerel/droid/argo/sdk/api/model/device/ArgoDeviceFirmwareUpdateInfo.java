/*
 * Pairs two ArgoDeviceFirmwareInfo values, which are Comparable and so can be compared to judge
 * the available one against the installed one.
 */
package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * A firmware update: the installed firmware and the available one.
 */
public interface ArgoDeviceFirmwareUpdateInfo {

    ArgoDeviceFirmwareInfo getCurrentFirmwareInfo();

    ArgoDeviceFirmwareInfo getAvailableFirmwareInfo();
}
