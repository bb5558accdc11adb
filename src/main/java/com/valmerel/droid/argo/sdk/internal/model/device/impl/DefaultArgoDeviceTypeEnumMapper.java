/*
 * Converts the Bluetooth layer's device-type values into the SDK's public device-type values
 * through a fixed seven-entry table built once in the constructor.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelF2AEnumMapper;
import com.valmerel.io.simplybt.core.model.device.ESbtDeviceType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class DefaultArgoDeviceTypeEnumMapper implements IArgoModelF2AEnumMapper<ESbtDeviceType,ArgoDeviceType> {

    private final Map<ESbtDeviceType,ArgoDeviceType> sbt2ArgoMap;

    DefaultArgoDeviceTypeEnumMapper() {

        final Map<ESbtDeviceType,ArgoDeviceType> map = new HashMap<>();
        map.put(ESbtDeviceType.ARIES, ArgoDeviceType.ARIES);
        map.put(ESbtDeviceType.LIBRA, ArgoDeviceType.LIBRA);
        map.put(ESbtDeviceType.LOCKER, ArgoDeviceType.LOCKER);
        map.put(ESbtDeviceType.SMART_RELAY, ArgoDeviceType.SMART_RELAY);
        map.put(ESbtDeviceType.STYLOS_KD, ArgoDeviceType.STYLOS_KD);
        map.put(ESbtDeviceType.STYLOS_LED, ArgoDeviceType.STYLOS_LED);
        map.put(ESbtDeviceType.X1R_EVO, ArgoDeviceType.X1R_EVO);

        // The table is read-only from here on; an ESbtDeviceType constant missing from the puts
        // above maps to null.
        this.sbt2ArgoMap = Collections.unmodifiableMap(map);
    }

    @Override
    public ArgoDeviceType getArgoValue(final ESbtDeviceType deviceType) {
        // Null input returns null, which is indistinguishable from an unmapped type.
        // wrapDeviceType in the model adapter passes this result straight through to its own
        // caller.
        if(deviceType==null){
            return null;
        }
        return this.sbt2ArgoMap.get(deviceType);
    }
}
