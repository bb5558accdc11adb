/*
 * Lists the firmware versions available for a device type and generation, or finds one by base
 * name, then loads the matching file for an update. clearCache is declared for dropping whatever
 * state implementations keep between loads.
 */
package com.valmerel.droid.argo.sdk.internal.fw;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;

import java.io.IOException;

/**
 * Provides the firmware files available for device updates.
 */
public interface IArgoFwFileProvider {

    ArgoDeviceFirmwareInfo[] getAvailable(ArgoDeviceType deviceType, ArgoDeviceGeneration deviceGeneration) throws IllegalArgumentException;

    /**
     * Narrows the lookup to a single firmware base name and returns one info instead of an array.
     */
    ArgoDeviceFirmwareInfo getAvailable(ArgoDeviceType deviceType, ArgoDeviceGeneration deviceGeneration, String fwBaseName) throws IllegalArgumentException;

    /**
     * Loading needs the device type together with a firmware info, such as one from getAvailable.
     * It can fail with IOException while reading.
     */
    IArgoFwFile load(ArgoDeviceType deviceType, ArgoDeviceFirmwareInfo fwInfo) throws IllegalArgumentException, IOException;

    void clearCache();
}
