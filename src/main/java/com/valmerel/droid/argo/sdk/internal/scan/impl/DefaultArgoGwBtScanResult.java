/*
 * Immutable value object for one gateway sighting during a Bluetooth scan. The gateway scan
 * handler in this package builds it, and it reaches the app listener on the Android main thread.
 * The address and name are required, while the timestamp and signal strength are stored as given.
 */
package com.valmerel.droid.argo.sdk.internal.scan.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.api.scan.gw.ArgoGwBtScanResult;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

class DefaultArgoGwBtScanResult extends AbstractSimplePojo implements ArgoGwBtScanResult{

    private final long timestampMs;
    /**
     * Boxed and not checked for null, so it is null whenever the scan layer supplies null.
     */
    private final Integer rssi;

    private final ArgoGwBtAddress gwBtAddress;
    private final String gwName;

    DefaultArgoGwBtScanResult(final long timestampMs, final Integer rssi,
                              final ArgoGwBtAddress gwBtAddress, final String gwName) throws IllegalArgumentException{
        super();

        ArgUtils.assertNotNull(gwBtAddress);
        ArgUtils.assertNotNull(gwName);

        this.timestampMs = timestampMs;
        this.rssi = rssi;

        this.gwName = gwName;
        this.gwBtAddress = gwBtAddress;
    }


    @Override
    public long getTimestampMs(){
        return this.timestampMs;
    }

    @Override
    public Integer getRssi(){
        return this.rssi;
    }

    @Override
    public ArgoGwBtAddress getGwBtAddress() {
        return this.gwBtAddress;
    }

    @Override
    public String getGwName(){
        return this.gwName;
    }
}
