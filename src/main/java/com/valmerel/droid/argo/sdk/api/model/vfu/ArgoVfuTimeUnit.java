/*
 * Lists the units for the VFU validity value, from seconds up to days.
 */
package com.valmerel.droid.argo.sdk.api.model.vfu;

/**
 * Validity from first use (VFU) time units.
 */
public enum ArgoVfuTimeUnit {

    SECONDS,
    MINUTES,
    HOURS,
    DAYS
}
