/*
 * Converts the Bluetooth layer's operational-mode values into the SDK's public operational-mode
 * values through a fixed three-entry table built in the constructor.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOperationalMode;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceOperationalMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class DefaultArgoDeviceOperationalModeEnumMapper implements IArgoModelF2AEnumMapper<SbtDeviceOperationalMode,ArgoDeviceOperationalMode> {

    private final Map<SbtDeviceOperationalMode,ArgoDeviceOperationalMode> sbt2ArgoMap;

    DefaultArgoDeviceOperationalModeEnumMapper() {

        final Map<SbtDeviceOperationalMode,ArgoDeviceOperationalMode> map = new HashMap<>();
        map.put(SbtDeviceOperationalMode.NORMAL,ArgoDeviceOperationalMode.NORMAL);
        map.put(SbtDeviceOperationalMode.MASTER,ArgoDeviceOperationalMode.MASTER);
        map.put(SbtDeviceOperationalMode.OFFLINE, ArgoDeviceOperationalMode.OFFLINE);

        // The table is frozen after construction; any SbtDeviceOperationalMode constant not listed
        // above maps to null.
        this.sbt2ArgoMap = Collections.unmodifiableMap(map);
    }

    @Override
    public ArgoDeviceOperationalMode getArgoValue(final SbtDeviceOperationalMode sbtDeviceOperationalMode){
        // Null input returns null. The model adapter passes that result into
        // DefaultArgoDeviceSystemState, whose constructor rejects a null operational mode.
        if(sbtDeviceOperationalMode==null){
            return null;
        }
        return this.sbt2ArgoMap.get(sbtDeviceOperationalMode);
    }
}
