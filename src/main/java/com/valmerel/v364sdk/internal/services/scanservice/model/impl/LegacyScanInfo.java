/*
 * Plain holder for the raw fields of one scan result: name, address bytes, signal strength,
 * timestamp, and 16-bit service data and UUIDs, all set once in the constructor.
 */
package com.valmerel.v364sdk.internal.services.scanservice.model.impl;

import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.v364sdk.services.scanservice.model.ILegacyScanInfo;

public class LegacyScanInfo implements ILegacyScanInfo {
    private String deviceName;
    private byte[] address;
    private int rssi;
    private long timestampMs;
    private byte[] serviceDataUuid16;
    private int[] serviceUuid16;

    public LegacyScanInfo(String deviceName, byte[] address, int rssi, long timestampMs, byte[] serviceDataUuid16, int[] serviceUuid16) {
        this.deviceName = deviceName;
        // The arrays are kept by reference and the getters return that same array, so later
        // changes by the caller, or changes made to a returned array, show up in this object.
        this.address = address;
        this.rssi = rssi;
        this.timestampMs = timestampMs;
        this.serviceDataUuid16 = serviceDataUuid16;
        this.serviceUuid16 = serviceUuid16;
    }

    @Override
    public String getDeviceName() {
        return this.deviceName;
    }

    @Override
    public byte[] getDeviceAddressAsArr() {
        return this.address;
    }

    /**
     * Formats the stored address bytes as hex text on every call rather than caching the result.
     */
    @Override
    public String getDeviceAddressAsString() {
        return HexStringUtils.ubyteArrToSimpleHexString(this.address);
    }

    @Override
    public int getRssi() {
        return this.rssi;
    }

    @Override
    public long getTimestampMs() {
        return this.timestampMs;
    }

    @Override
    public byte[] getServiceDataUuid16Arr() {
        return this.serviceDataUuid16;
    }

    @Override
    public int[] getServiceUuid16Arr() {
        return this.serviceUuid16;
    }
}
