/*
 * Converts the SDK's public open-type values into the Bluetooth layer's open-type values, in that
 * one direction only. It uses a lookup table that the constructor fills once and that is read-only
 * afterwards; getForeignEntity is the only lookup path.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.internal.model.core.IArgoModelA2FEnumMapper;
import com.valmerel.io.simplybt.core.model.open.SbtOpenType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class DefaultArgoDeviceOpenTypeEnumMapper implements IArgoModelA2FEnumMapper<SbtOpenType, ArgoDeviceOpenType> {

    private final Map<ArgoDeviceOpenType, SbtOpenType> argo2SbtMap;

    DefaultArgoDeviceOpenTypeEnumMapper(){

        final Map<ArgoDeviceOpenType, SbtOpenType> map = new HashMap<>();
        map.put(ArgoDeviceOpenType.NORMAL, SbtOpenType.NORMAL);
        map.put(ArgoDeviceOpenType.PASSAGE_MODE_OFF, SbtOpenType.PASSAGE_MODE_OFF);
        map.put(ArgoDeviceOpenType.PASSAGE_MODE_ON, SbtOpenType.PASSAGE_MODE_ON);
        map.put(ArgoDeviceOpenType.PASSAGE_MODE_TOGGLE, SbtOpenType.PASSAGE_MODE_TOGGLE);
        map.put(ArgoDeviceOpenType.VIP_MODE_OFF, SbtOpenType.VIP_MODE_OFF);
        map.put(ArgoDeviceOpenType.VIP_MODE_ON, SbtOpenType.VIP_MODE_ON);
        map.put(ArgoDeviceOpenType.VIP_MODE_TOGGLE, SbtOpenType.VIP_MODE_TOGGLE);

        // The unmodifiable view freezes the table, so any ArgoDeviceOpenType constant not put
        // above maps to null instead of failing.
        this.argo2SbtMap = Collections.unmodifiableMap(map);

    }

    @Override
    public SbtOpenType getForeignEntity(final ArgoDeviceOpenType argoDeviceOpenType) {
        // Null yields null, the same result as an unmapped constant, so callers cannot tell the
        // two apart.
        if(argoDeviceOpenType==null){
            return null;
        }
        return argo2SbtMap.get(argoDeviceOpenType);
    }
}
