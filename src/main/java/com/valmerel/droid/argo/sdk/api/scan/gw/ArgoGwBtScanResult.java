/*
 * Describes one received gateway advertisement: receive time in milliseconds, a boxed RSSI, the
 * Bluetooth address and the name.
 */
package com.valmerel.droid.argo.sdk.api.scan.gw;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;

/**
 * An Argo gateway found by a scan.
 */
public interface ArgoGwBtScanResult {

    long getTimestampMs();

    Integer getRssi();

    ArgoGwBtAddress getGwBtAddress();

    String getGwName();
}
