package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Device hardware generations.
 */
public enum ArgoDeviceGeneration {

    /** First generation. */
    GEN_1,
    /** Second generation (BT5 module). */
    GEN_2,
    /** Generation not known to this SDK. */
    UNKNOWN
}
