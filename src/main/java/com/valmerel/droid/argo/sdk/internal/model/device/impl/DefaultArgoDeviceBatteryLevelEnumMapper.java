/*
 * Translates battery levels reported by the SBT layer into the API's ArgoDeviceBatteryLevel using
 * a lookup table that the constructor builds once and getArgoValue reads. Several SBT states
 * collapse into one Argo value, and any state missing from the table falls back to LEVEL_NA.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBatteryLevel;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceBatteryLevel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Default implementation of {@link ArgoDeviceBatteryLevel} from {@link SbtDeviceBatteryLevel}.
 */
class DefaultArgoDeviceBatteryLevelEnumMapper implements IArgoModelF2AEnumMapper<SbtDeviceBatteryLevel, ArgoDeviceBatteryLevel> {
    /**
     * A read-only view that is filled once in the constructor. Lookups never change it, so one
     * instance can serve repeated calls.
     */
    private final Map<SbtDeviceBatteryLevel, ArgoDeviceBatteryLevel> sbt2ArgoMap;

    /**
     * Initializes new instance.
     */
    DefaultArgoDeviceBatteryLevelEnumMapper() {
        final Map<SbtDeviceBatteryLevel, ArgoDeviceBatteryLevel> map = new HashMap<SbtDeviceBatteryLevel, ArgoDeviceBatteryLevel>();
        map.put(SbtDeviceBatteryLevel.LEVEL_OK, ArgoDeviceBatteryLevel.LEVEL_OK);
        map.put(SbtDeviceBatteryLevel.LEVEL_LOW, ArgoDeviceBatteryLevel.LEVEL_LOW);
        map.put(SbtDeviceBatteryLevel.LEVEL_VERY_LOW, ArgoDeviceBatteryLevel.LEVEL_VERY_LOW);
        map.put(SbtDeviceBatteryLevel.LEVEL_CRITICAL, ArgoDeviceBatteryLevel.LEVEL_CRITICAL);
        // NOT_AVAILABLE and MEASUREMENT_REQUIRED both become LEVEL_NA, so for these two the
        // mapping cannot be reversed.
        map.put(SbtDeviceBatteryLevel.NOT_AVAILABLE, ArgoDeviceBatteryLevel.LEVEL_NA);
        map.put(SbtDeviceBatteryLevel.MEASUREMENT_REQUIRED, ArgoDeviceBatteryLevel.LEVEL_NA);
        map.put(SbtDeviceBatteryLevel.PERMANENT_POWERED_DEVICE, ArgoDeviceBatteryLevel.PERMANENT_POWERED_DEVICE);

        this.sbt2ArgoMap = Collections.unmodifiableMap(map);
    }

    /* (non-Javadoc)
     * @see com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper#getArgoValue(java.lang.Enum)
     */
    @Override
    public ArgoDeviceBatteryLevel getArgoValue(final SbtDeviceBatteryLevel foreignEnumEntity)
            throws IllegalArgumentException {
        // A null input gives a null result. An SBT value missing from the table gives LEVEL_NA
        // below instead.
        if (foreignEnumEntity == null) {
            return null;
        }
        final ArgoDeviceBatteryLevel result = this.sbt2ArgoMap.get(foreignEnumEntity);
        return result != null ? result : ArgoDeviceBatteryLevel.LEVEL_NA;
    }
}
