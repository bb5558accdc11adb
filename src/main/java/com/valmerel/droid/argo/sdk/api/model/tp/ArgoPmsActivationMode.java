package com.valmerel.droid.argo.sdk.api.model.tp;

/**
 * Passage mode schedule activation modes.
 */
public enum ArgoPmsActivationMode {

    /** Activated by a user. */
    MANUAL,
    /** Activated at the activation time. */
    AUTO,
    /** Activated by the first user opening after the activation time. */
    FIRST_PERSON_IN
}
