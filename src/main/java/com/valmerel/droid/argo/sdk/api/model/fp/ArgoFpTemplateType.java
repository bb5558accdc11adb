/*
 * Lists the formats a fingerprint template can take; both ArgoFpTemplateUserData and the Ext
 * builder carry one.
 */
package com.valmerel.droid.argo.sdk.api.model.fp;

/**
 * Fingerprint template formats.
 */
public enum ArgoFpTemplateType {

    ANSI_378,
    ISO_19794_2_500B,
    ISO_19794_2_600B,
    ISO_19794_2_VAR,
    UNION,
    /** Format not known to this SDK. */
    UNKNOWN
}
