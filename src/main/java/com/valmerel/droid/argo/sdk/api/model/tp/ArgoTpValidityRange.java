/*
 * Defines the validity window of a time profile: an enable flag plus a start and an end, each
 * either unlimited or a timestamp readable as a long or as a Date. The chained Builder takes each
 * bound as a long or a Date, or marks it unlimited.
 */
package com.valmerel.droid.argo.sdk.api.model.tp;

import java.util.Date;

/**
 * Validity range(start and end date) of a time profile.
 */
public interface ArgoTpValidityRange {

    boolean isEnabled();

    boolean isStartUnlimited();

    long getStartTs();

    Date getStartAsDate();

    boolean isEndUnlimited();

    long getEndTs();

    Date getEndAsDate();

    interface Builder {

        Builder setEnabled(boolean enabled);

        Builder setStartUnlimited();

        Builder setStart(long startTs) throws IllegalArgumentException;

        Builder setStart(Date start) throws IllegalArgumentException;

        Builder setEndUnlimited();

        Builder setEnd(long endTs) throws IllegalArgumentException;

        Builder setEnd(Date end) throws IllegalArgumentException;

        ArgoTpValidityRange build();
    }
}
