/*
 * Builds lock entries from a legacy scan result paired with an optional mobile credential. The
 * credential supplies the gate name and device type, and the scan info supplies the name, address
 * and signal strength. The third byte of the 16-bit service data carries the application status in
 * its low four bits. A lock is produced only when that byte exists; it is then reported with
 * vendor ISEO_VEGA, battery LEVEL_NA and a percentage of -1, so the result holds zero or one lock.
 */
package it.evverel.modules.argosdk.commons.lockservice.codec.impl;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.LockState;
import com.valmerel.v364sdk.services.scanservice.model.ILegacyScanInfo;

import it.evverel.modules.argosdk.commons.lockservice.codec.ISimpleDecoder;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoBatteryLevel;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceType;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoDeviceVendor;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoLegacyScanLock;
import it.evverel.modules.argosdk.commons.lockservice.model.IseoLegacyScanMobileCredential;

import java.util.ArrayList;
import java.util.List;

public class LegacyScanV364LockDecoder implements ISimpleDecoder<IseoLegacyScanMobileCredential, List<IseoLegacyScanLock>> {

    /**
     * The version sits at index 1 of the service data and the status byte at index 2.
     * canGetAppStatus adds the loop index to ADV_INDEX_OFFSET, while the read uses
     * ADV_INDEX_OFFSET alone; with the single iteration at index 0, both point at byte 2.
     */
    private static final int ADV_VERSION_INDEX = 1;
    private static final int ADV_INDEX_OFFSET = 2;
    private static final byte INITIALIZED_LOCK_VALUE = (byte) 0x11;

    public LegacyScanV364LockDecoder() {
    }

    @Override
    public List<IseoLegacyScanLock> decode(IseoLegacyScanMobileCredential iseoLegacyScanMobileCredential) {
        final MobileCredential mobileCredential = iseoLegacyScanMobileCredential.getMobileCredential();
        final ILegacyScanInfo scanInfo = iseoLegacyScanMobileCredential.getLegacyScanInfo();

        // Index 1 is read only when the service data holds at least two bytes; otherwise the
        // version is 0.
        final byte[] rawAdv = scanInfo.getServiceDataUuid16Arr();
        final byte version = rawAdv.length > ADV_VERSION_INDEX ? rawAdv[ADV_VERSION_INDEX] : 0;
        final List<IseoLegacyScanLock> scannedLocks = new ArrayList<>();

        // Only a single lock entry is decoded per advertisement
        for (int i = 0; i < 1; i++) {
            // Without a credential, the gate name and device type stay null while the scan-derived
            // fields are still filled.
            final String lockMdwName = mobileCredential != null ? mobileCredential.getGateName() : null;
            final String lockCompanyName = scanInfo.getDeviceName();
            final String address = scanInfo.getDeviceAddressAsString();
            final int rssi = scanInfo.getRssi();

            IseoDeviceType iseoDeviceType = mobileCredential != null ? getDeviceType(mobileCredential.getGateType()) : null;

            // Requires at least three bytes of service data; shorter arrays skip the entry and
            // leave the list empty instead of throwing.
            if (canGetAppStatus(rawAdv, i)) {
                LockState appStatus = getStatus(rawAdv[ADV_INDEX_OFFSET]);

                // A null status, IDLE, EMERGENCY_ON and LOCKOUT_ON all leave both flags false. VIP
                // mode and both lock-type flags are always false for this vendor.
                boolean isInPrivacyMode = appStatus == LockState.PRIVACY_ON;
                boolean isInVipMode = false;
                boolean isInPassageModeNormal = appStatus == LockState.ALWAYS_OPEN_ON;
                boolean isLockOrLocker = false;
                boolean isAriesOrLibra = false;

                scannedLocks.add(new IseoLegacyScanLock(lockMdwName,
                                                        lockCompanyName,
                                                        address,
                                                        IseoDeviceVendor.ISEO_VEGA,
                                                        IseoBatteryLevel.LEVEL_NA,
                                                        -1,
                                                        rssi,
                                                        iseoDeviceType,
                                                        isLockOrLocker,
                                                        isInPrivacyMode,
                                                        isInVipMode,
                                                        isInPassageModeNormal,
                                                        isAriesOrLibra));
            }
        }

        return scannedLocks;
    }

    /**
     * Checks that index i + 2 lies inside the array; for i = 0, the length must exceed 2.
     */
    private static boolean canGetAppStatus(byte[] rawAdv, int i) {
        return (rawAdv.length > (i + ADV_INDEX_OFFSET));
    }

    /**
     * Keeps only the low nibble, so 0x21 gives 1 and PRIVACY_ON, and 0xF2 gives 2 and
     * ALWAYS_OPEN_ON. Nibbles 5 to 15 match no case and return null.
     */
    private static LockState getStatus(byte rawAdv) {
        byte appStatusByte = (byte) (rawAdv & 0x0F);

        switch (appStatusByte) {
            case 0:
                return LockState.IDLE;
            case 1:
                return LockState.PRIVACY_ON;
            case 2:
                return LockState.ALWAYS_OPEN_ON;
            case 3:
                return LockState.EMERGENCY_ON;
            case 4:
                return LockState.LOCKOUT_ON;
        }

        return null;
    }

    /**
     * Matches the credential's gate-type text exactly and case-sensitively. Libra, Locker, Aries
     * and Stylos map to their own types, while Atlas, F9000Cylinder, GenericLock and any unlisted
     * text keep UNKNOWN.
     */
    private static IseoDeviceType getDeviceType(String deviceType) {
        IseoDeviceType iseoDeviceType = IseoDeviceType.UNKNOWN;

        switch (deviceType) {
            case "Libra":
                iseoDeviceType = IseoDeviceType.LIBRA;
                break;
            case "Locker":
                iseoDeviceType = IseoDeviceType.LOCKER;
                break;
            case "Aries":
                iseoDeviceType = IseoDeviceType.ARIES;
                break;
            case "Atlas":
                break;
            case "Stylos":
                iseoDeviceType = IseoDeviceType.STYLOS;
                break;
            case "F9000Cylinder":
                break;
            case "GenericLock":
                break;
        }

        return iseoDeviceType;
    }

    /**
     * Tests bit 7 of the byte. A negative byte is sign-extended by the shift, but the mask keeps
     * only the lowest bit, so 0x80 gives true and 0x7F gives false.
     */
    private static boolean isAlwaysOpenActive(byte data) {
        return (data >> 7 & 1) == 1;
    }
}
