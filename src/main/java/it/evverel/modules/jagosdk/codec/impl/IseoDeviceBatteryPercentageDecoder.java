/*
 * Adapter from Argo battery levels to percentages that reuses the scan-side decoder instead of
 * keeping a table of its own.
 */
package it.evverel.modules.jagosdk.codec.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBatteryLevel;

import it.evverel.modules.argosdk.commons.lockservice.model.IseoBatteryLevel;

/**
 * Turns an Argo battery level into the percentage sent to the backend, with the same values as
 * the scan's decoder: LEVEL_NA gives -1.
 */
public class IseoDeviceBatteryPercentageDecoder {

    /**
     * Fully qualified because this class has the same simple name; one instance, which keeps no
     * per-call fields, serves every call.
     */
    private final it.evverel.modules.argosdk.commons.lockservice.codec.impl.IseoDeviceBatteryPercentageDecoder iseoDecoder =
            new it.evverel.modules.argosdk.commons.lockservice.codec.impl.IseoDeviceBatteryPercentageDecoder();

    /**
     * Both enums use the same constant names. A null argument throws NullPointerException.
     */
    public int decode(ArgoDeviceBatteryLevel batteryLevel) {
        // For example, LEVEL_LOW becomes IseoBatteryLevel.LEVEL_LOW and then 50; a name missing
        // from IseoBatteryLevel makes valueOf throw IllegalArgumentException.
        return iseoDecoder.decode(IseoBatteryLevel.valueOf(batteryLevel.name()));
    }
}
