/*
 * Maps a raw Bluetooth scan result to an ILegacyScanInfo for devices the SDK does not parse
 * further; the class has only static members, so the private constructor blocks instances.
 */
package com.valmerel.v364sdk.internal.services.scanservice.model.impl.codec;

import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.kvp.IKeyValuePair;
import com.valmerel.io.btle.api.BtleDeviceScanResult;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.core.BtUuid;
import com.valmerel.v364sdk.internal.services.scanservice.model.impl.LegacyScanInfo;
import com.valmerel.v364sdk.services.scanservice.model.ILegacyScanInfo;

/**
 * Copies a scan result into an ILegacyScanInfo without decoding the product: the device name, the
 * address, the RSSI, the reception time, the 16-bit service data payload and the 16-bit service
 * UUIDs. Parts the advertisement lacks are null.
 */
public class LegacyScanInfoCodec {

    private LegacyScanInfoCodec() {
    }

    public static ILegacyScanInfo encode(BtleDeviceScanResult scanResult) {
        IBtleAdvData advData = scanResult.getAdvData();
        // The 16-bit service data comes as a UUID and payload pair, or null; the null case is
        // checked below so a missing block gives a null payload rather than an exception.
        IKeyValuePair<BtUuid, UBytes> serviceData = advData.getServiceDataUuid16();
        // Only the pair's value, the payload bytes, is kept, while its UUID key is dropped; the
        // address is copied out as its raw bytes rather than as a string.
        return new LegacyScanInfo(
                advData.getDeviceName(),
                scanResult.getDeviceAddress().getAddress().getData().toArray(),
                scanResult.getRssi(),
                scanResult.getTimestampMs(),
                serviceData != null ? serviceData.getValue().toArray() : null,
                advData.getServiceUuid16ValueArr());
    }
}
