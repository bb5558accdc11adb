/*
 * Maps SBT device generations onto ArgoDeviceGeneration using a table that the constructor builds
 * once and getArgoValue reads. GEN_1 and GEN_2 map to the Argo constants of the same name. Any
 * other non-null SBT generation becomes UNKNOWN, while null stays null.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceGeneration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Default implementation of {@link ArgoDeviceGeneration} from {@link SbtDeviceGeneration}.
 */
class DefaultArgoDeviceGenerationEnumMapper implements IArgoModelF2AEnumMapper<SbtDeviceGeneration, ArgoDeviceGeneration> {
    private final Map<SbtDeviceGeneration, ArgoDeviceGeneration> sbt2ArgoMap;

    /**
     * Initializes new instance.
     */
    DefaultArgoDeviceGenerationEnumMapper() {
        final Map<SbtDeviceGeneration, ArgoDeviceGeneration> map = new HashMap<SbtDeviceGeneration, ArgoDeviceGeneration>();
        map.put(SbtDeviceGeneration.GEN_1, ArgoDeviceGeneration.GEN_1);
        // A new SBT generation needs an entry here; without one it is reported as UNKNOWN.
        map.put(SbtDeviceGeneration.GEN_2, ArgoDeviceGeneration.GEN_2);

        this.sbt2ArgoMap = Collections.unmodifiableMap(map);
    }

    /* (non-Javadoc)
     * @see com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper#getArgoValue(java.lang.Enum)
     */
    @Override
    public ArgoDeviceGeneration getArgoValue(final SbtDeviceGeneration foreignEnumEntity)
            throws IllegalArgumentException {
        // Passing null through as null keeps a missing generation distinct from an unrecognised
        // one, which is reported as UNKNOWN.
        if (foreignEnumEntity == null) {
            return null;
        }
        final ArgoDeviceGeneration result = this.sbt2ArgoMap.get(foreignEnumEntity);
        return result != null ? result : ArgoDeviceGeneration.UNKNOWN;
    }
}
