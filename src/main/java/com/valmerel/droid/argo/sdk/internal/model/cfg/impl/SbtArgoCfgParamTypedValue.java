/*
 * Wraps an SBT configuration typed value as an Argo typed value, carrying the Argo type and an
 * optional already-converted payload. Scalar getters (boolean, int, long, bytes, string) read from
 * the SBT value and turn its IllegalStateException into null. The profile and schedule getters
 * instead test the payload's class, which only the adapter's wrap and create paths fill in.
 */
package com.valmerel.droid.argo.sdk.internal.model.cfg.impl;

import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamType;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTimeProfile;
import com.valmerel.droid.argo.sdk.api.model.vfu.ArgoVfuProfile;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamTypedValue;

class SbtArgoCfgParamTypedValue
        extends AbstractArgoModelForeignEntityWrapper<SbtCfgParamTypedValue>
        implements ArgoCfgParamTypedValue {
    private final ArgoCfgParamType type;
    /**
     * Holds a payload only for passage mode schedule, time profile and VFU profile values; it is
     * null for scalar types.
     */
    private final Object objParamValue;

    SbtArgoCfgParamTypedValue(SbtCfgParamTypedValue sbtValue
            , ArgoCfgParamType type
            , Object objParamValue)
            throws IllegalArgumentException {
        super(sbtValue);
        // The type is required, while the payload may be null.
        ArgUtils.assertNotNull(type);
        this.type = type;
        this.objParamValue = objParamValue;
    }

    @Override
    public ArgoCfgParamType getType() {
        return type;
    }

    @Override
    public boolean canGetValueAsBoolean() {
        return wrappedEntity.canGetValueAsBoolean();
    }

    @Override
    public Boolean getValueAsBoolean() {
        // If the SBT getter throws IllegalStateException, the result is null, so a null return
        // means the value could not be read as a boolean; the int, long, bytes and string getters
        // below follow the same rule.
        try {
            return wrappedEntity.getValueAsBoolean();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    @Override
    public boolean canGetValueAsInt() {
        return wrappedEntity.canGetValueAsInt();
    }

    @Override
    public Integer getValueAsInt() {
        try {
            return wrappedEntity.getValueAsInt();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    @Override
    public boolean canGetValueAsLong() {
        return wrappedEntity.canGetValueAsLong();
    }

    @Override
    public Long getValueAsLong() {
        try {
            return wrappedEntity.getValueAsLong();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    @Override
    public boolean canGetValueAsBytes() {
        // Bytes map onto the SBT unsigned-byte form; getValueAsBytes converts it with toArray into
        // a plain byte array.
        return wrappedEntity.canGetValueAsUBytes();
    }

    @Override
    public byte[] getValueAsBytes() {
        try {
            return wrappedEntity.getValueAsUBytes().toArray();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    @Override
    public boolean canGetValueAsString() {
        return wrappedEntity.canGetValueAsCfgString();
    }

    @Override
    public String getValueAsString() {
        try {
            // The SBT string is trimmed before returning, so leading and trailing whitespace never
            // reaches the caller.
            return wrappedEntity.getValueAsCfgString().getValue().trim();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    @Override
    public int getStringDataSizeMax() {
        try {
            // Reports the data size of the SBT string value, or 0 when the value cannot be read as
            // a string.
            return wrappedEntity.getValueAsCfgString().getDataSize();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public boolean canGetValueAsTimeProfile() {
        // Checked against the payload, not the SBT value; instanceof is false for a null payload,
        // so every scalar value answers false here.
        return  objParamValue instanceof ArgoTimeProfile;
    }

    @Override
    public ArgoTimeProfile getValueAsTimeProfile() {
        // Returns null rather than throwing when the payload is of another kind or absent; the
        // schedule and VFU getters below behave the same way.
        if (canGetValueAsTimeProfile())
            return (ArgoTimeProfile)objParamValue;
        return null;
    }

    @Override
    public boolean canGetValueAsPassageModeSchedule() {
        return  objParamValue instanceof ArgoPassageModeSchedule;
    }

    @Override
    public ArgoPassageModeSchedule getValueAsPassageModeSchedule() {
        if (canGetValueAsPassageModeSchedule())
            return (ArgoPassageModeSchedule)objParamValue;
        return null;
    }

    @Override
    public boolean canGetValueAsVfuProfile() {
        return  objParamValue instanceof ArgoVfuProfile;
    }

    @Override
    public ArgoVfuProfile getValueAsVfuProfile() {
        if (canGetValueAsVfuProfile())
            return (ArgoVfuProfile)objParamValue;
        return null;
    }
}
