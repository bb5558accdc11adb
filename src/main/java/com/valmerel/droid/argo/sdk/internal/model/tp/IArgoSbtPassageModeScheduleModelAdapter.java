/*
 * Creates passage mode schedule builders, either empty or copied from an existing schedule, and
 * converts schedules in both directions. Every method except the empty builder can reject input
 * with IllegalArgumentException.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPassageModeSchedule;

/**
 * Converts passage mode schedules between the SimplyBT and the API model.
 */
public interface IArgoSbtPassageModeScheduleModelAdapter {

    ArgoPassageModeSchedule.Builder createPassageModeScheduleBuilder();

    ArgoPassageModeSchedule.Builder createPassageModeScheduleBuilder(ArgoPassageModeSchedule other) throws IllegalArgumentException;

    ArgoPassageModeSchedule wrapPassageModeSchedule(SbtTpPassageModeSchedule sbtValue) throws IllegalArgumentException;

    SbtTpPassageModeSchedule unwrapPassageModeSchedule(ArgoPassageModeSchedule argoValue) throws IllegalArgumentException;
}
