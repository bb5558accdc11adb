/*
 * Classifies a BLE scan result by its 16-bit service data and turns it into scan-info objects.
 * decode reads the service-data pair and requires its UUID string to equal ISEO_BT_UUID128. It
 * then lets checkProductType pick a device kind from the payload bytes. Key kinds become a
 * one-element list from KeyScanInfoCodec, and lock kinds are handed whole to LockScanInfoCodec.
 */
package com.valmerel.v364sdk.internal.services.scanservice.impl.codec;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.v364sdk.internal.services.scanservice.model.impl.codec.KeyScanInfoCodec;
import com.valmerel.v364sdk.internal.services.scanservice.model.impl.codec.LockScanInfoCodec;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IBTBootloader;
import com.valmerel.v364sdk.services.scanservice.model.KeySwState;
import com.valmerel.v364sdk.services.validationservice.model.IF9000Application;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BtleDeviceScanResultCodec {

    private static HashMap<String, Type> AdvKeyStaticTypes = new HashMap<String, Type>() {
        {
            put("0a18 f003f04501", IF9000Application.class);
            put("0a18 00010001000100000001", IBTBootloader.class);
        }

    };

    private static String ISEO_BT_UUID128 = "0000180a-0000-1000-8000-00805f9b34fb";
    private static UBytes CSL_KEY = UBytes.createFromPlainHexString("f003f04501");
    private static UBytes BOOT_KEY = UBytes.createFromPlainHexString("00010001000100000001");

    /**
     * Returns null when the result has no service data, has a different UUID or carries an
     * unrecognised payload. A recognised lock can still give an empty list, because
     * LockScanInfoCodec discards layouts it cannot read.
     */
    public List<?> decode(BtleDeviceScanResult btleDeviceScanResult) {
        IKeyValuePair<BtUuid, UBytes> kvp = btleDeviceScanResult.getAdvData().getServiceDataUuid16();
        if (kvp == null) {
            return null;
        }
        if (!kvp.getKey().toString().equals(ISEO_BT_UUID128)) {
            return null;
        }
        IseoDeviceSupported deviceSupported = checkProductType(kvp.getValue());
        if (deviceSupported == null) return null;
        switch (deviceSupported) {
            case F9000OnKey_Application:
                return Collections.singletonList(KeyScanInfoCodec.encoding(btleDeviceScanResult, KeySwState.APPLICATION));
            case F9000OnKey_Bootloader:
                return Collections.singletonList(KeyScanInfoCodec.encoding(btleDeviceScanResult, KeySwState.BOOTLOADER));
            case V364Lock:
                return LockScanInfoCodec.encoding(btleDeviceScanResult);
            default:
                return null;
        }
    }

    /**
     * The two exact key matches are tested before the byte range, so those payloads are never
     * classified as locks. Otherwise the second byte must lie in 0x10–0x2F inclusive. These values
     * are positive, so the signed byte comparison works, and a payload such as [0x00, 0x11, ...]
     * becomes V364Lock. The length check also guarantees that LockScanInfoCodec can read index 1.
     */
    private IseoDeviceSupported checkProductType(UBytes ubs) {
        if (ubs.equals(CSL_KEY)) {
            return IseoDeviceSupported.F9000OnKey_Application;
        } else if (ubs.equals(BOOT_KEY)) {
            return IseoDeviceSupported.F9000OnKey_Bootloader;
        } else if (ubs.toArray().length > 1 && ubs.toArray()[1] >= (byte) 0x10 && ubs.toArray()[1] <= (byte) 0x2F) {
            return IseoDeviceSupported.V364Lock;
        } else {
            return null;
        }
    }

    enum IseoDeviceSupported {
        F9000OnKey_Application, F9000OnKey_Bootloader, V364Lock
    }


}
