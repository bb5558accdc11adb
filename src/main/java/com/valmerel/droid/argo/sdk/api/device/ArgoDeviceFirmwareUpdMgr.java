/*
 * Declares firmware update for a connected device. Current and available firmware are returned as
 * arrays. performUpdate takes one ArgoDeviceFirmwareUpdateInfo and an ArgoTaskProgressListener and
 * returns an ArgoDeviceFirmwareInfo, either blocking or through a Future.
 */
package com.valmerel.droid.argo.sdk.api.device;

import com.valmerel.droid.argo.sdk.api.ArgoTaskProgressListener;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareUpdateInfo;

import java.util.concurrent.Future;

/**
 * Firmware update of a connected ArgoDevice.
 */
public interface ArgoDeviceFirmwareUpdMgr {

    boolean isDeveloperMode();

    void setDeveloperMode(boolean developerMode);

    ArgoDeviceFirmwareInfo[] getCurrentInfos();

    boolean isUpdateAvailable();

    ArgoDeviceFirmwareUpdateInfo[] getUpdateInfos();

    /**
     * Takes an ArgoDeviceFirmwareInfo, not the ArgoDeviceFirmwareUpdateInfo that performUpdate
     * uses.
     */
    boolean isUpdateAppliedAfterDisconnect(ArgoDeviceFirmwareInfo availFwInfo) throws IllegalArgumentException;

    ArgoDeviceFirmwareInfo performUpdate(ArgoDeviceFirmwareUpdateInfo fwUpdInfo, ArgoTaskProgressListener listener) throws IllegalArgumentException, ArgoDeviceIoException, InterruptedException;

    Future<ArgoDeviceFirmwareInfo> performUpdateAsync(ArgoDeviceFirmwareUpdateInfo fwUpdInfo, ArgoTaskProgressListener listener) throws IllegalArgumentException;
}
