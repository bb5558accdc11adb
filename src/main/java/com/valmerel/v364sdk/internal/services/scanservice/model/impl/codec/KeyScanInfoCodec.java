/*
 * Turns a key's Bluetooth scan result, plus the key's software state, into an IKeyScanInfo; the
 * class has only static members, so the private constructor blocks instances.
 */
package com.valmerel.v364sdk.internal.services.scanservice.model.impl.codec;

import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.v364sdk.internal.services.scanservice.model.impl.KeyScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.IKeyScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.KeySwState;

/**
 * Builds the scan info of an F9000 key. Its uuid is the Bluetooth address the key is connected
 * through.
 */
public class KeyScanInfoCodec {

    private KeyScanInfoCodec() {
    }

    public static IKeyScanInfo encoding(BtleDeviceScanResult scanResult, KeySwState keySwState) {
        // The address string, the advertised name and the given state go in that order; a null
        // address or advertisement in the scan result fails here with a NullPointerException.
        return new KeyScanInfo(scanResult.getDeviceAddress().getAddress().toString(),
                scanResult.getAdvData().getDeviceName(),
                keySwState);
    }
}
