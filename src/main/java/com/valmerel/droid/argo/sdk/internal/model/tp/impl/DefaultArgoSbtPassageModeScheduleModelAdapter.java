/*
 * Bridges Argo passage mode schedules and their SimplyBT counterparts. It creates builders, either
 * empty or seeded from an existing schedule, wraps SimplyBT schedules into API objects and unwraps
 * API objects back. Copying goes through unwrapping, so a seeded builder starts from the
 * underlying SimplyBT schedule rather than from the API getters.
 */
package com.valmerel.droid.argo.sdk.internal.model.tp.impl;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.internal.model.core.ArgoModelWrapUtils;
import com.valmerel.droid.argo.sdk.internal.model.tp.IArgoSbtPassageModeScheduleModelAdapter;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.tp.SbtTpPassageModeSchedule;

public class DefaultArgoSbtPassageModeScheduleModelAdapter implements IArgoSbtPassageModeScheduleModelAdapter {

    @Override
    public ArgoPassageModeSchedule.Builder createPassageModeScheduleBuilder() {
        return new SbtArgoPassageModeSchedule.Builder();
    }

    /**
     * Null is rejected before unwrapping. The unwrap step is delegated to ArgoModelWrapUtils with
     * SbtArgoPassageModeSchedule as the expected wrapper class.
     */
    @Override
    public ArgoPassageModeSchedule.Builder createPassageModeScheduleBuilder(ArgoPassageModeSchedule other)
            throws IllegalArgumentException {
        ArgUtils.assertNotNull(other);
        final SbtTpPassageModeSchedule sbtOther = unwrapPassageModeSchedule(other);
        return new SbtArgoPassageModeSchedule.Builder(sbtOther);
    }

    @Override
    public ArgoPassageModeSchedule wrapPassageModeSchedule(SbtTpPassageModeSchedule sbtValue)
            throws IllegalArgumentException {
        // Null maps to null. Otherwise every call creates a new wrapper.
        return sbtValue == null ? null : new SbtArgoPassageModeSchedule(sbtValue);
    }

    @Override
    public SbtTpPassageModeSchedule unwrapPassageModeSchedule(ArgoPassageModeSchedule argoValue)
            throws IllegalArgumentException {
        return ArgoModelWrapUtils.unwrapForeignEntity(argoValue, SbtArgoPassageModeSchedule.class);
    }
}
