package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Device operational modes.
 */
public enum ArgoDeviceOperationalMode {

    /** Normal operation. */
    NORMAL,
    /** Master (configuration) mode. */
    MASTER,
    /** Offline mode. */
    OFFLINE
}
