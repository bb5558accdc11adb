/*
 * Lists the Argo device models this SDK can name.
 */
package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Argo device types.
 */
public enum ArgoDeviceType {

    ARIES,
    LIBRA,
    LOCKER,
    SMART_RELAY,
    STYLOS_KD,
    STYLOS_LED,
    X1R_EVO
}
