/*
 * Builds the app's SmartLockIseo from a V364Lock, and encoding back throws a plain Exception.
 * Serial number, MAC address and the privacy and office flags come from the lock scan info. The
 * display name and device type come from the optional mobile credential scan info. Fields the V364
 * data does not supply are filled with fixed values.
 */
package it.evverel.modules.jagosdk.codec.impl;

import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.LockState;

import it.evverel.modules.jagosdk.codec.ISimpleCodec;
import it.evverel.modules.jagosdk.dto.DeviceType;
import it.evverel.modules.jagosdk.dto.JagoDeviceVendor;
import it.evverel.modules.jagosdk.dto.SmartLockBatteryLevel;
import it.evverel.modules.jagosdk.dto.SmartLockIseo;
import it.evverel.modules.jagosdk.dto.V364Lock;

public class IseoV364SmartLockCodec implements ISimpleCodec<SmartLockIseo, V364Lock> {

    private IseoDeviceCodecProvider deviceCodecProvider;

    public IseoV364SmartLockCodec(IseoDeviceCodecProvider deviceCodecProvider) {
        this.deviceCodecProvider = deviceCodecProvider;
    }

    @Override
    public SmartLockIseo decode(V364Lock v364Lock) {

        // These defaults hold when no mobile credential scan info is present: an empty name and a
        // null device type.
        String name = "";
        DeviceType deviceType = null;
        if (v364Lock.getMobileCredentialScanInfo() != null) {
            name = v364Lock.getMobileCredentialScanInfo().getGateName();
            deviceType = this.deviceCodecProvider.getV364DeviceTypeCodec().decode(v364Lock.getMobileCredentialScanInfo().getGateType());
        }
        // Battery level is LEVEL_NA with percentage -1 and RSSI 0, and the master, VIP and offline
        // flags are false. Unlike the credential info, the lock scan info must be non-null here.
        return new SmartLockIseo.Builder()
                .setName(name)
                .setSerialNumber(v364Lock.getLockScanInfo().getLockName())
                .setMacAddress(v364Lock.getLockScanInfo().getMacAddress())
                .setType(JagoDeviceVendor.ISEO_VEGA)
                .setBatteryLevel(SmartLockBatteryLevel.LEVEL_NA)
                .setBatteryPercentage(-1)
                .setRssi(0)
                .setDeviceType(deviceType)
                .setMasterState(false)
                .setPrivacyOperation(v364Lock.getLockScanInfo().getLockState().equals(LockState.PRIVACY_ON))
                .setVipOperation(false)
                .setOfficeOperation(v364Lock.getLockScanInfo().getLockState().equals(LockState.ALWAYS_OPEN_ON))
                .setOfflineState(false)
                .build();
    }

    @Override
    public V364Lock encode(SmartLockIseo smartLockIseo) throws Exception {
        // FIXME: codec not implemented
        throw new Exception("Not Implemented");
    }
}
