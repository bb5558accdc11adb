/*
 * Supplies a default time profile and builders for time profiles and their validity and time
 * ranges. It also converts whole profiles between the models.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpTimeRange;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpValidityRange;
import com.valmerel.io.simplybt.core.model.tp.SbtTimeProfile;

/**
 * Converts time profiles between the SimplyBT and the API model.
 */
public interface IArgoSbtTimeProfileModelAdapter {

    /**
     * Gives a ready-made profile, with no builder needed.
     */
    ArgoTimeProfile getDefaultTimeProfile();

    /**
     * Each builder has an empty form and a copy form. Only the copy forms and the conversions
     * declare IllegalArgumentException.
     */
    ArgoTimeProfile.Builder createTimeProfileBuilder();

    ArgoTimeProfile.Builder createTimeProfileBuilder(ArgoTimeProfile other) throws IllegalArgumentException;

    ArgoTpValidityRange.Builder createTpValidityRangeBuilder();

    ArgoTpValidityRange.Builder createTpValidityRangeBuilder(ArgoTpValidityRange other) throws IllegalArgumentException;

    ArgoTpTimeRange.Builder createTpTimeRangeBuilder();

    ArgoTpTimeRange.Builder createTpTimeRangeBuilder(ArgoTpTimeRange other) throws IllegalArgumentException;

    /**
     * Profiles convert in both directions, and both directions can reject a value.
     */
    ArgoTimeProfile wrapTimeProfile(SbtTimeProfile sbtTimeProfile) throws IllegalArgumentException;

    SbtTimeProfile unwrapTimeProfile(ArgoTimeProfile argoTimeProfile) throws IllegalArgumentException;
}
