/*
 * Decodes the service-data payload of a lock advertisement into one or more ILockScanInfo entries.
 * Byte 1 selects the layout: a not-manageable lock, a managed lock (initialized or not), or a
 * multi-gate lock with one status byte per gate. Status bytes are split by getStatus (low nibble)
 * and isAlwaysOpenActive (top bit). Every path returns a list, which is empty when the payload
 * does not fit its layout.
 */
package com.valmerel.v364sdk.internal.services.scanservice.model.impl.codec;

import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.v364sdk.internal.services.scanservice.model.impl.LockScanInfo;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.LockState;
import com.valmerel.v364sdk.services.scanservice.model.DeviceType;
import com.valmerel.v364sdk.services.scanservice.model.ILockScanInfo;

import java.util.ArrayList;
import java.util.List;

public class LockScanInfoCodec {
    /**
     * Accepted payload lengths are 6 or 4 for managed locks, where the shorter one lacks type and
     * version, and exactly 10 for not-manageable locks.
     */
    private static final int ADV_LEN = 6;
    private static final int ADV_LEN_PRE_HERMES_VERSION = 4;
    private static final int ADV_LEN_NOT_MANAGEABLE_LOCK = 10;
    private static final int LOCK_STATUS_INDEX = 1;
    private static final int APPSTATUS_INDEX = 2;
    /**
     * In the multi-gate layout, byte 2 is the gate count and the status of gate i starts at 3 +
     * 2*i.
     */
    private static final int MULTIGATE_APPSTATUS_NUMBER_INDEX = 2;
    private static final int APPSTATUS_LEN = 2;
    private static final int MULTIGATE_APPSTATUS_INDEX = 3;

    public static List<ILockScanInfo> encoding(BtleDeviceScanResult btleDeviceScanResult) {

        List<ILockScanInfo> events = new ArrayList<ILockScanInfo>();
        // Assumes the service data is present and at least two bytes long, as
        // BtleDeviceScanResultCodec checks before calling; otherwise reading advData[1] below
        // would throw.
        byte[] advData = btleDeviceScanResult.getAdvData().getServiceDataUuid16().getValue().toArray();
        boolean alwaysOpenActive;
        boolean initialized;
        DeviceType deviceType;    // GENERIC only when the advertisement doesn't carry the device type
        int deviceVersion;
        switch (advData[LOCK_STATUS_INDEX]) {
            case NOT_MANAGEABLE_LOCK_VALUE:
                 //Lock Not Manageable mode, discard if the advertisement doesn't contain the Gen ID
                if (advData.length != ADV_LEN_NOT_MANAGEABLE_LOCK) {
                    return events;
                }
                // Bytes 7–9 are each cast to a char and parsed as a decimal number. For example,
                // '4','1','0' gives 410, which reaches 400 and yields GENERIC, while 399 stays
                // GENERIC_NOT_INITIALIZABLE. Non-digit text ends in NumberFormatException and an
                // empty list.
                char[] generaNr = {(char) advData[7], (char) advData[8], (char) advData[9]};
                String strGenera = new String(generaNr);
                int gen;
                try {
                    gen = Integer.parseInt(strGenera);
                } catch (NumberFormatException e) {
                    return events;
                }
                DeviceType deviceT = DeviceType.GENERIC_NOT_INITIALIZABLE;
                if(gen >= 400) {
                    deviceT = DeviceType.GENERIC;
                }
                events.add(new LockScanInfo(btleDeviceScanResult.getAdvData().getDeviceName(),
                        btleDeviceScanResult.getDeviceAddress().getAddress().toString(),
                        deviceT,
                        ADV_LEN_NOT_MANAGEABLE_LOCK,
                        LockState.IDLE,
                        Boolean.FALSE,
                        false,
                        btleDeviceScanResult.getRssi()));
                break;
            case NOT_INITIALIZED_LOCK_VALUE:
            case INITIALIZED_LOCK_VALUE:
                //Managed-Not-Initialized OR Initialized Mode
                if (advData.length != ADV_LEN_PRE_HERMES_VERSION && advData.length != ADV_LEN) {
                    return events;
                }
                //deviceVersion and deviceType are present only in the longer advertisement (ADV_LEN)
                deviceType = DeviceType.GENERIC;
                deviceVersion = 10; // placeholder when the advertisement carries no version
                LockState lockStatus = getStatus(advData[APPSTATUS_INDEX]);
                alwaysOpenActive = isAlwaysOpenActive(advData[APPSTATUS_INDEX]);
                // Only 0x11 counts as initialized; 0x12 shares this branch but reports false.
                initialized = (advData[LOCK_STATUS_INDEX] == INITIALIZED_LOCK_VALUE);

                if (advData.length > ADV_LEN_PRE_HERMES_VERSION) {
                    // The last two bytes give type and version; & 0xFF reads them unsigned, so
                    // 0xC8 becomes 200 instead of -56.
                    deviceType = DeviceType.getDeviceType(advData[advData.length - 2] & 0xFF);
                    deviceVersion = advData[advData.length - 1] & 0xFF;
                }
                events.add(new LockScanInfo(btleDeviceScanResult.getAdvData().getDeviceName(),
                        btleDeviceScanResult.getDeviceAddress().getAddress().toString(),
                        deviceType,
                        deviceVersion,
                        lockStatus,
                        alwaysOpenActive,
                        initialized,
                        btleDeviceScanResult.getRssi()));
                break;
            case MULTI_GATE_LOCK_VALUE:
                //Multi Gate Lock
                if (advData.length <= MULTIGATE_APPSTATUS_NUMBER_INDEX) {
                    return events;
                }
                deviceType = DeviceType.getDeviceType(advData[advData.length - 2] & 0xFF);
                deviceVersion = advData[advData.length - 1] & 0xFF;
                // The count is a signed byte, so a value of 0x80 or more is negative and produces
                // no entries.
                byte appStatusNumber = advData[MULTIGATE_APPSTATUS_NUMBER_INDEX];
                // The loop stops at the first gate whose index fails canGetAppStatus. For example,
                // a 9-byte payload with count 3 yields gates at indices 3 and 5 only, because
                // index 7 needs a length above 9.
                for (int i = 0; i < appStatusNumber && canGetAppStatus(advData, MULTIGATE_APPSTATUS_INDEX + APPSTATUS_LEN * i); i++) {
                    byte status = advData[MULTIGATE_APPSTATUS_INDEX + APPSTATUS_LEN * i];
                    events.add(new LockScanInfo(btleDeviceScanResult.getAdvData().getDeviceName(),
                            btleDeviceScanResult.getDeviceAddress().getAddress().toString(),
                            deviceType,
                            deviceVersion,
                            getStatus(status),
                            isAlwaysOpenActive(status),
                            true,
                            btleDeviceScanResult.getRssi()));
                }
                break;
            default:
                // Any other status byte, including 0x14–0x2F which BtleDeviceScanResultCodec
                // accepts, returns an empty list.
                break;
        }
        return events;
    }

    /**
     * True when the array length is greater than appStatusIdx + 2, so the index two past the
     * status byte exists.
     */
    private static boolean canGetAppStatus(byte[] advData, int appStatusIdx) {
        return advData.length > appStatusIdx + APPSTATUS_LEN;
    }

    private static LockState getStatus(byte status) {
        LockState lockStatus;
        // Only the low nibble selects the state, so 0x82 maps to ALWAYS_OPEN_ON; nibbles 5–15 give
        // null.
        switch (status & 0x0F) {
            case 0x00:
                lockStatus = LockState.IDLE;
                break;
            case 0x01:
                lockStatus = LockState.PRIVACY_ON;
                break;
            case 0x02:
                lockStatus = LockState.ALWAYS_OPEN_ON;
                break;
            case 0x03:
                lockStatus = LockState.EMERGENCY_ON;
                break;
            case 0x04:
                lockStatus = LockState.LOCKOUT_ON;
                break;
            default:
                lockStatus = null;
        }
        return lockStatus;
    }

    private static boolean isAlwaysOpenActive(byte status) {
        // The shift sign-extends the byte and & 0x01 keeps bit 7. For example, 0x80 is -128,
        // shifts to -1 and masks to 1, so the flag is true.
        return ((status >> 7) & 0x01) == 1 ? true : false;
    }

    private static final byte INITIALIZED_LOCK_VALUE = (byte) 0x11;
    private static final byte NOT_INITIALIZED_LOCK_VALUE = (byte) 0x12;
    private static final byte NOT_MANAGEABLE_LOCK_VALUE = (byte) 0x10;
    private static final byte MULTI_GATE_LOCK_VALUE = (byte) 0x13;
}
