/*
 * Lists the states reported while enrolling a fingerprint: three prompt or progress steps, then
 * ERROR_* outcomes, of which ERROR_NONE means enrollment succeeded.
 */
package com.valmerel.droid.argo.sdk.api.model.fp;

/**
 * Fingerprint enrollment progress states.
 */
public enum ArgoFpEnrollmentStatus {

    /** The finger must be placed on the reader. */
    TOUCH_NEEDED,
    /** The finger must be lifted. */
    RELEASE_NEEDED,
    /** A template was acquired. */
    TEMPLATE_ACQUIRED,
    /** Enrollment ended without error. */
    ERROR_NONE,
    ERROR_GENERIC,
    /** The fingerprint is similar to a registered one. */
    ERROR_SIMILAR,
    /** The acquired image quality is too low. */
    ERROR_QUALITY,
    ERROR_TIMEOUT,
    ERROR_ABORTED
}
