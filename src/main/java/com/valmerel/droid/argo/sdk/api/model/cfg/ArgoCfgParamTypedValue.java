/*
 * Holds one config value behind a tagged interface. getType names the kind, and each
 * canGetValueAs* method tells whether the matching getter may be used, so callers test first
 * instead of casting.
 */
package com.valmerel.droid.argo.sdk.api.model.cfg;

import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;

/**
 * A typed configuration parameter value.
 */
public interface ArgoCfgParamTypedValue {

    ArgoCfgParamType getType();

    boolean canGetValueAsBoolean();

    Boolean getValueAsBoolean();

    boolean canGetValueAsInt();

    Integer getValueAsInt();

    /**
     * A separate long form exists because a UINT32 value can reach 4294967295, which is above
     * Integer.MAX_VALUE.
     */
    boolean canGetValueAsLong();

    Long getValueAsLong();

    boolean canGetValueAsBytes();

    byte[] getValueAsBytes();

    boolean canGetValueAsString();

    String getValueAsString();

    int getStringDataSizeMax();

    boolean canGetValueAsTimeProfile();

    ArgoTimeProfile getValueAsTimeProfile();

    boolean canGetValueAsPassageModeSchedule();

    ArgoPassageModeSchedule getValueAsPassageModeSchedule();

    boolean canGetValueAsVfuProfile();

    ArgoVfuProfile getValueAsVfuProfile();
}
