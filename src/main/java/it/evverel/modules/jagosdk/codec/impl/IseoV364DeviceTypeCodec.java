/*
 * Translates between the V364 SDK's GateType and the app's DeviceType in both directions,
 * mirroring the Argo device-type codec with GateType names. X1R pairs with X1REVO and STYLOS_KD
 * with STYLOS_DISPLAY. Any other unlisted constant gives null, and a null argument throws
 * NullPointerException from the switch.
 */
package it.evverel.modules.jagosdk.codec.impl;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.GateType;

import it.evverel.modules.jagosdk.codec.ISimpleCodec;
import it.evverel.modules.jagosdk.dto.DeviceType;

public class IseoV364DeviceTypeCodec implements ISimpleCodec<DeviceType, GateType> {
    @Override
    public DeviceType decode(GateType argoDeviceType) {
        switch (argoDeviceType) {
            case ARIES: return DeviceType.ARIES;
            case LIBRA: return DeviceType.LIBRA;
            case LOCKER: return DeviceType.LOCKER;
            case SMART_RELAY: return DeviceType.SMART_RELAY;
            case X1R: return DeviceType.X1REVO;
            case STYLOS_KD: return DeviceType.STYLOS_DISPLAY;
            case STYLOS: return DeviceType.STYLOS;
            default: return null;
        }
    }

    @Override
    public GateType encode(DeviceType deviceType) {
        switch (deviceType) {
            case ARIES: return GateType.ARIES;
            case LIBRA: return GateType.LIBRA;
            case LOCKER: return GateType.LOCKER;
            case SMART_RELAY: return GateType.SMART_RELAY;
            case X1REVO: return GateType.X1R;
            case STYLOS : return GateType.STYLOS;
            case STYLOS_DISPLAY: return GateType.STYLOS_KD;
            // Unmatched DeviceType values encode to null rather than throwing, unlike the
            // battery-level codec.
            default: return null;
        }
    }
}
