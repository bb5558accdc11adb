/*
 * Immutable value object for one device sighting, created by the device scan handler after every
 * required advertisement field has been parsed and converted. The constructor rejects a null
 * address, type, name or system state. The timestamp, signal strength and extended system state
 * are stored unchecked.
 */
package com.valmerel.droid.argo.sdk.internal.scan.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemState;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceSystemStateExt;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.api.scan.ArgoScanResult;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

class DefaultArgoScanResult extends AbstractSimplePojo implements ArgoScanResult {

    private final long timestampMs;
    /**
     * Boxed and not checked for null, so it is null whenever the scan layer supplies null.
     */
    private final Integer rssi;
    private final ArgoDeviceAddress deviceAddress;
    private final ArgoDeviceType deviceType;
    private final String deviceName;
    private final ArgoDeviceSystemState deviceSystemState;

    // may be null
    private final ArgoDeviceSystemStateExt deviceSystemStateExt;

    DefaultArgoScanResult(final long timestampMs, final Integer rssi,
                          final ArgoDeviceAddress deviceAddress, final ArgoDeviceType deviceType, final String deviceName,
                          final ArgoDeviceSystemState deviceSystemState,
                          final ArgoDeviceSystemStateExt deviceSystemStateExt) throws IllegalArgumentException {
        super();
        ArgUtils.assertNotNull(deviceAddress);
        ArgUtils.assertNotNull(deviceType);
        // The handler substitutes an empty string for a missing advertised name, so this check
        // passes for nameless devices.
        ArgUtils.assertNotNull(deviceName);
        ArgUtils.assertNotNull(deviceSystemState);

        this.timestampMs = timestampMs;
        this.rssi = rssi;

        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        this.deviceType = deviceType;
        this.deviceSystemState = deviceSystemState;

        // Null when the parser finds no extended state or the adapter fails to wrap it; the device
        // is still reported in that case.
        this.deviceSystemStateExt = deviceSystemStateExt;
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
    public ArgoDeviceAddress getDeviceAddress() {
        return this.deviceAddress;
    }

    @Override
    public String getDeviceName(){
        return this.deviceName;
    }


    @Override
    public ArgoDeviceType getDeviceType(){
        return this.deviceType;
    }

    @Override
    public ArgoDeviceSystemState getDeviceSystemState(){
        return this.deviceSystemState;
    }


    /**
     * Callers should check this before using the extended state, because its getter returns the
     * stored value as is, null included.
     */
    @Override
    public boolean hasDeviceSystemStateExt(){
        return (this.deviceSystemStateExt != null);
    }

    @Override
    public ArgoDeviceSystemStateExt getDeviceSystemStateExt(){
        return this.deviceSystemStateExt;
    }

}
