/*
 * Maps battery levels one-to-one between the Argo SDK enum and the app's SmartLockBatteryLevel,
 * using the same six constant names on both sides. Unlike the device-type codecs, an unmatched
 * value does not become null. The method falls out of the switch and throws
 * IllegalArgumentException naming the value.
 */
package it.evverel.modules.jagosdk.codec.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceBatteryLevel;

import it.evverel.modules.jagosdk.codec.ISimpleCodec;
import it.evverel.modules.jagosdk.dto.SmartLockBatteryLevel;

public class IseoDeviceBatteryLevelCodec implements ISimpleCodec<SmartLockBatteryLevel, ArgoDeviceBatteryLevel> {

    public IseoDeviceBatteryLevelCodec() {

    }

    @Override
    public SmartLockBatteryLevel decode(ArgoDeviceBatteryLevel argoDeviceBatteryLevel) {

        // A null argument throws NullPointerException from the enum switch before any case is
        // tried.
        switch (argoDeviceBatteryLevel) {
            case PERMANENT_POWERED_DEVICE:
                return SmartLockBatteryLevel.PERMANENT_POWERED_DEVICE;
            case LEVEL_CRITICAL:
                return SmartLockBatteryLevel.LEVEL_CRITICAL;
            case LEVEL_LOW:
                return SmartLockBatteryLevel.LEVEL_LOW;
            case LEVEL_NA:
                return SmartLockBatteryLevel.LEVEL_NA;
            case LEVEL_OK:
                return SmartLockBatteryLevel.LEVEL_OK;
            case LEVEL_VERY_LOW:
                return SmartLockBatteryLevel.LEVEL_VERY_LOW;
        }
        // Reached only for an Argo constant not listed above; the exception propagates to the
        // caller instead of yielding a default level.
        throw new IllegalArgumentException("illegal battery level " + argoDeviceBatteryLevel);
    }

    @Override
    public ArgoDeviceBatteryLevel encode(SmartLockBatteryLevel smartLockBatteryLevel) {

        switch (smartLockBatteryLevel) {
            case PERMANENT_POWERED_DEVICE:
                return ArgoDeviceBatteryLevel.PERMANENT_POWERED_DEVICE;
            case LEVEL_CRITICAL:
                return ArgoDeviceBatteryLevel.LEVEL_CRITICAL;
            case LEVEL_LOW:
                return ArgoDeviceBatteryLevel.LEVEL_LOW;
            case LEVEL_NA:
                return ArgoDeviceBatteryLevel.LEVEL_NA;
            case LEVEL_OK:
                return ArgoDeviceBatteryLevel.LEVEL_OK;
            case LEVEL_VERY_LOW:
                return ArgoDeviceBatteryLevel.LEVEL_VERY_LOW;
        }
        // The same rule applies in the encode direction: unlisted app levels are rejected rather
        // than mapped to a fallback.
        throw new IllegalArgumentException("illegal battery level " + smartLockBatteryLevel);
    }
}
