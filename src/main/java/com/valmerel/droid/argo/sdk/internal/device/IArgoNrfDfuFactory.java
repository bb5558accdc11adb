/*
 * Creates an NRF DFU i/o handler for a given device address; the call may throw
 * IllegalArgumentException.
 */
package com.valmerel.droid.argo.sdk.internal.device;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;

/**
 * Creates NRF DFU i/o handlers.
 */
public interface IArgoNrfDfuFactory {

    IArgoNrfDfuDeviceIoHandler createDeviceIoHandler(ArgoDeviceAddress deviceAddress) throws IllegalArgumentException;
}
