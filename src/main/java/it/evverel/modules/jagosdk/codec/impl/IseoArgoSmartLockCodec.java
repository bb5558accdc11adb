/*
 * Builds the app's SmartLockIseo from an Argo scan result, and the reverse direction is refused.
 * Battery percentage, battery level and device type are each decoded through codecs taken from the
 * shared IseoDeviceCodecProvider. Everything else is read straight from the scan result and its
 * device system state.
 */
package it.evverel.modules.jagosdk.codec.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOperationalMode;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;

import it.evverel.modules.jagosdk.codec.ISimpleCodec;
import it.evverel.modules.jagosdk.dto.DeviceType;
import it.evverel.modules.jagosdk.dto.JagoDeviceVendor;
import it.evverel.modules.jagosdk.dto.SmartLockBatteryLevel;
import it.evverel.modules.jagosdk.dto.SmartLockIseo;

public class IseoArgoSmartLockCodec implements ISimpleCodec<SmartLockIseo, ArgoScanResult> {

    private IseoDeviceCodecProvider deviceCodecProvider;

    public IseoArgoSmartLockCodec(IseoDeviceCodecProvider deviceCodecProvider) {
        this.deviceCodecProvider = deviceCodecProvider;
    }

    @Override
    public SmartLockIseo decode(ArgoScanResult argoScanResult) {
        // Percentage and level both come from the same raw battery level value, read by two
        // different decoders from the provider.
        int batteryPercentage = this.deviceCodecProvider.getDeviceBatteryPercentageDecoder().decode(argoScanResult.getDeviceSystemState().getBatteryLevel());
        SmartLockBatteryLevel batteryLevel = this.deviceCodecProvider.getDeviceBatteryLevelCodec().decode(argoScanResult.getDeviceSystemState().getBatteryLevel());
        DeviceType deviceType = this.deviceCodecProvider.getArgoDeviceTypeCodec().decode(argoScanResult.getDeviceType());

        // The device name fills both name and serial number, and the vendor is fixed to ISEO_ARGO.
        // The master and offline flags are true only when the operational mode equals MASTER or
        // OFFLINE respectively. Office operation reflects normal passage mode.
        return new SmartLockIseo.Builder()
                .setName(argoScanResult.getDeviceName())
                .setSerialNumber(argoScanResult.getDeviceName())
                .setMacAddress(argoScanResult.getDeviceAddress().getAsHexString())
                .setType(JagoDeviceVendor.ISEO_ARGO)
                .setBatteryLevel(batteryLevel)
                .setBatteryPercentage(batteryPercentage)
                .setRssi(argoScanResult.getRssi())
                .setDeviceType(deviceType)
                .setMasterState(argoScanResult.getDeviceSystemState().getOperationalMode().equals(ArgoDeviceOperationalMode.MASTER))
                .setPrivacyOperation(argoScanResult.getDeviceSystemState().getOpenModesState().isPrivacyMode())
                .setVipOperation(argoScanResult.getDeviceSystemState().getOpenModesState().isVipMode())
                .setOfficeOperation(argoScanResult.getDeviceSystemState().getOpenModesState().isPassageModeNormal())
                .setOfflineState(argoScanResult.getDeviceSystemState().getOperationalMode().equals(ArgoDeviceOperationalMode.OFFLINE))
                .build();
    }

    /**
     * Encoding back to a scan result throws unconditionally, so this codec works only in the
     * decode direction.
     */
    @Override
    public ArgoScanResult encode(SmartLockIseo smartLockIseo) {
        // FIXME: codec not implemented
        throw new UnsupportedOperationException("Not implemented");
    }
}
