/*
 * Translates between the Argo SDK's device type enum and the app's DeviceType in both directions,
 * one constant at a time. Three pairs differ in name: X1R_EVO with X1REVO, STYLOS_KD with
 * STYLOS_DISPLAY, and STYLOS_LED with STYLOS. Any constant outside the seven listed gives null,
 * and a null argument throws NullPointerException from the switch.
 */
package it.evverel.modules.jagosdk.codec.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;

import it.evverel.modules.jagosdk.codec.ISimpleCodec;
import it.evverel.modules.jagosdk.dto.DeviceType;

public class IseoArgoDeviceTypeCodec implements ISimpleCodec<DeviceType, ArgoDeviceType> {
    @Override
    public DeviceType decode(ArgoDeviceType argoDeviceType) {
        switch (argoDeviceType) {
            case ARIES: return DeviceType.ARIES;
            case LIBRA: return DeviceType.LIBRA;
            case LOCKER: return DeviceType.LOCKER;
            case SMART_RELAY: return DeviceType.SMART_RELAY;
            case X1R_EVO: return DeviceType.X1REVO;
            case STYLOS_KD: return DeviceType.STYLOS_DISPLAY;
            case STYLOS_LED: return DeviceType.STYLOS;
            // Unlisted Argo types yield null rather than an exception, so callers must accept a
            // null device type.
            default: return null;
        }
    }

    @Override
    public ArgoDeviceType encode(DeviceType deviceType) {
        switch (deviceType) {
            case ARIES: return ArgoDeviceType.ARIES;
            case LIBRA: return ArgoDeviceType.LIBRA;
            case LOCKER: return ArgoDeviceType.LOCKER;
            case SMART_RELAY: return ArgoDeviceType.SMART_RELAY;
            case X1REVO: return ArgoDeviceType.X1R_EVO;
            case STYLOS : return ArgoDeviceType.STYLOS_LED;
            case STYLOS_DISPLAY: return ArgoDeviceType.STYLOS_KD;
            default: return null;
        }
    }
}
