/*
 * Two-way, field-for-field mapping between the scan model IseoLegacyScanLock and the app-facing
 * SmartLockIseo. decode goes through SmartLockIseo's builder and encode through
 * IseoLegacyScanLock's positional constructor. Both copy the same thirteen values, so a field
 * added to one model must be added in both methods.
 */
package it.evverel.modules.jagosdk.codec.impl;

import it.evverel.modules.argosdk.commons.lockservice.model.IseoLegacyScanLock;
import it.evverel.modules.jagosdk.codec.ISimpleCodec;
import it.evverel.modules.jagosdk.dto.SmartLockIseo;

/**
 * Converts a scanned lock into the SmartLockIseo handed to the app, field by field, and back.
 */
public class IseoSmartLockCodec implements ISimpleCodec<SmartLockIseo, IseoLegacyScanLock> {

    /**
     * A null scanLock throws NullPointerException at the first getter call, before the builder is
     * used.
     */
    @Override
    public SmartLockIseo decode(IseoLegacyScanLock scanLock) {
        return new SmartLockIseo.Builder()
                .setName(scanLock.getName())
                .setSerialNumber(scanLock.getSerialNumber())
                .setMacAddress(scanLock.getMacAddress())
                .setDeviceVendor(scanLock.getDeviceVendor())
                .setBatteryLevel(scanLock.getBatteryLevel())
                .setBatteryPercentage(scanLock.getBatteryPercentage())
                .setRssi(scanLock.getRssi())
                .setDeviceType(scanLock.getDeviceType())
                .setMasterState(scanLock.isMasterState())
                .setPrivacyOperation(scanLock.isPrivacyOperation())
                .setVipOperation(scanLock.isVipOperation())
                .setOfficeOperation(scanLock.isOfficeOperation())
                .setOfflineState(scanLock.isOfflineState())
                .build();
    }

    /**
     * Arguments are positional and must follow the IseoLegacyScanLock constructor order: name,
     * serial number, MAC address, vendor, battery level and percentage, RSSI and type, then the
     * master, privacy, VIP, office and offline flags. Two swapped values of the same type, such as
     * two of the boolean flags, would not be caught by type checks.
     */
    @Override
    public IseoLegacyScanLock encode(SmartLockIseo smartLock) {
        return new IseoLegacyScanLock(smartLock.getName(),
                                      smartLock.getSerialNumber(),
                                      smartLock.getMacAddress(),
                                      smartLock.getDeviceVendor(),
                                      smartLock.getBatteryLevel(),
                                      smartLock.getBatteryPercentage(),
                                      smartLock.getRssi(),
                                      smartLock.getDeviceType(),
                                      smartLock.isMasterState(),
                                      smartLock.isPrivacyOperation(),
                                      smartLock.isVipOperation(),
                                      smartLock.isOfficeOperation(),
                                      smartLock.isOfflineState());
    }
}
