package com.valmerel.droid.argo.sdk.api.model.tp;

/**
 * Passage mode schedule deactivation modes.
 */
public enum ArgoPmsDeactivationMode {

    /** Deactivated at the deactivation time. */
    AUTO
}
