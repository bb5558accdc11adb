/*
 * Converts SBT feature levels into ArgoDeviceFeatureLevel using a table built once in the
 * constructor, which pairs each SBT constant with the Argo constant of the same name. getArgoValue
 * never returns null: a null input and an unmapped value both come back as FL_0.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFeatureLevel;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Default implementation of {@link ArgoDeviceFeatureLevel} from {@link SbtFeatureLevel}.
 */
class DefaultArgoDeviceFeatureLevelEnumMapper implements IArgoModelF2AEnumMapper<SbtFeatureLevel, ArgoDeviceFeatureLevel> {
    private final Map<SbtFeatureLevel, ArgoDeviceFeatureLevel> sbt2ArgoMap;

    /**
     * Initializes new instance.
     */
    DefaultArgoDeviceFeatureLevelEnumMapper() {
        final Map<SbtFeatureLevel, ArgoDeviceFeatureLevel> map = new HashMap<SbtFeatureLevel, ArgoDeviceFeatureLevel>();
        map.put(SbtFeatureLevel.FL_0, ArgoDeviceFeatureLevel.FL_0);
        map.put(SbtFeatureLevel.FL_1, ArgoDeviceFeatureLevel.FL_1);
        map.put(SbtFeatureLevel.FL_2, ArgoDeviceFeatureLevel.FL_2);
        map.put(SbtFeatureLevel.FL_3, ArgoDeviceFeatureLevel.FL_3);
        map.put(SbtFeatureLevel.FL_4, ArgoDeviceFeatureLevel.FL_4);
        map.put(SbtFeatureLevel.FL_5, ArgoDeviceFeatureLevel.FL_5);
        map.put(SbtFeatureLevel.FL_6, ArgoDeviceFeatureLevel.FL_6);

        // Wrapping the filled map makes the field a read-only view. The local map is not kept
        // anywhere else.
        this.sbt2ArgoMap = Collections.unmodifiableMap(map);
    }

    /* (non-Javadoc)
     * @see com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper#getArgoValue(java.lang.Enum)
     */
    @Override
    public ArgoDeviceFeatureLevel getArgoValue(final SbtFeatureLevel foreignEnumEntity)
            throws IllegalArgumentException {
        // Unlike the battery and generation mappers, a null input is not passed through; it is
        // treated as the lowest level, FL_0.
        if (foreignEnumEntity == null) {
            return ArgoDeviceFeatureLevel.FL_0;
        }
        final ArgoDeviceFeatureLevel result = this.sbt2ArgoMap.get(foreignEnumEntity);
        // An SBT level with no table entry also ends up as FL_0, so it reads as the lowest level
        // rather than causing an error.
        return result != null ? result : ArgoDeviceFeatureLevel.FL_0;
    }
}
