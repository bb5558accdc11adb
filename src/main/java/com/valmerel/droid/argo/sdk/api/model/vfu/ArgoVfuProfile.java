/*
 * Defines a validity-from-first-use profile: an enable flag and a validity length given as an int
 * in a chosen time unit.
 */
package com.valmerel.droid.argo.sdk.api.model.vfu;

/**
 * Validity from first use(VFU) profile of a user.
 */
public interface ArgoVfuProfile {

    boolean isEnabled();

    ArgoVfuTimeUnit getValidityTimeUnit();

    int getValidityValue();

    interface Builder {

        Builder setEnabled(boolean enabled);

        Builder setValidityTimeUnit(ArgoVfuTimeUnit value) throws IllegalArgumentException;

        Builder setValidityValue(int value) throws IllegalArgumentException;

        ArgoVfuProfile build();

        /**
         * Lets callers test a value before calling setValidityValue, which may throw
         * IllegalArgumentException.
         */
        boolean isValidityValueValid(int value);
    }
}
