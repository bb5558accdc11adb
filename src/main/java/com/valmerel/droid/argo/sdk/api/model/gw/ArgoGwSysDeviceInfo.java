/*
 * Gives gateway host details as strings: hostname, system image, kernel version and hardware
 * model.
 */
package com.valmerel.droid.argo.sdk.api.model.gw;

/**
 * Gateway host system information.
 */
public interface ArgoGwSysDeviceInfo {

    String getHostname();

    String getImage();

    String getKernelVersion();

    String getHwModel();
}
