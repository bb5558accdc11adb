/*
 * Holds one received advertisement as an immutable value: the sender's typed address, signal
 * strength, the advertisement data and the reception time. The constructor rejects a null address
 * or null data; rssi and the timestamp are stored unchecked.
 */
package com.valmerel.io.btle.api;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.btle.api.adv.IBtleAdvData;
import com.valmerel.io.btle.api.core.BtTypedDeviceAddress;

/**
 * One advertisement seen by a scan: who sent it, how strong it was, what it carried and when.
 */
public class BtleDeviceScanResult extends AbstractSimplePojo {

    /**
     * Never null, checked in the constructor.
     */
    private final BtTypedDeviceAddress deviceAddress;
    /**
     * Stored as given, with no range check.
     */
    private final int rssi;
    /**
     * Never null, checked in the constructor.
     */
    private final IBtleAdvData advData;

    /* unix timestamp (ms) of reception */
    private final long timestampMs;

    public BtleDeviceScanResult(final BtTypedDeviceAddress deviceAddress, final int rssi,
                                final IBtleAdvData advData, final long timestampMs) throws IllegalArgumentException {
        ArgUtils.assertNotNull(deviceAddress);
        ArgUtils.assertNotNull(advData);

        this.deviceAddress = deviceAddress;
        this.rssi = rssi;
        this.advData = advData;
        this.timestampMs = timestampMs;
    }

    public BtTypedDeviceAddress getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * @return received signal strength in dBm
     */
    public int getRssi() {
        return rssi;
    }

    public IBtleAdvData getAdvData() {
        return advData;
    }

    /**
     * Milliseconds since the Unix epoch, as stored at construction.
     */
    public long getTimestampMs() {
        return timestampMs;
    }
}
