package com.valmerel.droid.argo.sdk.internal.model.device;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.io.simplybt.core.model.device.SbtDeviceMacAddress;

/**
 * Converts device addresses between the SimplyBT and the API model.
 */
public interface IArgoSbtDeviceAddressModelAdapter {

    /**
     * Wraps a SimplyBT address, <code>null</code> for a <code>null</code> input.
     */
    ArgoDeviceAddress wrapDeviceAddress(SbtDeviceMacAddress sbtDeviceAddress);

    /**
     * Unwraps an address created by this adapter, <code>null</code> for a <code>null</code> input.
     *
     * @throws IllegalArgumentException if the address was not created by this adapter.
     */
    SbtDeviceMacAddress unwrapDeviceAddress(ArgoDeviceAddress deviceAddress) throws IllegalArgumentException;
}
