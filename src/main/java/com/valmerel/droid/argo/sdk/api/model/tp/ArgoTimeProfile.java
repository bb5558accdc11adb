/*
 * Composes a user's time profile from one validity range and two weekly time ranges. Each range is
 * built separately and then passed to this Builder, whose chained setters may throw
 * IllegalArgumentException before build().
 */
package com.valmerel.droid.argo.sdk.api.model.tp;

/**
 * Time profile of a user: a validity range and up to two weekly time ranges.
 */
public interface ArgoTimeProfile {

    ArgoTpValidityRange getValidityRange();

    ArgoTpTimeRange getTimeRange1();

    ArgoTpTimeRange getTimeRange2();

    interface Builder {

        Builder setValidityRange(ArgoTpValidityRange validityRange) throws IllegalArgumentException;

        Builder setTimeRange1(ArgoTpTimeRange timeRange1) throws IllegalArgumentException;

        Builder setTimeRange2(ArgoTpTimeRange timeRange2) throws IllegalArgumentException;

        ArgoTimeProfile build();
    }
}
