/*
 * Reconnects an existing device and makes it the one recorded as connected, returning at once if
 * it is already connected. Any other device held in the shared reference is disconnected first.
 * The reference is cleared before connecting and set to this device only after connect returns, so
 * a failing connect leaves it null.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectException;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

class SbtArgoDeviceOpReconnect implements Callable<ArgoDevice> {

    private final AtomicReference<SbtArgoDevice> connectedDeviceRef;
    private final SbtArgoDevice device;

    SbtArgoDeviceOpReconnect(final AtomicReference<SbtArgoDevice> connectedDeviceRef, final SbtArgoDevice device) {
        ArgUtils.assertNotNull(connectedDeviceRef);
        ArgUtils.assertNotNull(device);
        this.connectedDeviceRef = connectedDeviceRef;
        this.device = device;
    }


    @Override
    public ArgoDevice call() throws ArgoDeviceConnectException {
        // check if already connected
        if (this.device.isConnected()) {
            return this.device;
        }
        // reset current connected device (if any)
        SbtArgoDevice prevConnectedDevice = connectedDeviceRef.getAndSet(null);
        // The device being reconnected is skipped here, even when it is the one that was recorded.
        if ((prevConnectedDevice != null) && (prevConnectedDevice != this.device)) {
            prevConnectedDevice.getDeviceIoHandler().disconnect();
        }
        // reconnect
        this.device.getDeviceIoHandler().connect();
        // done
        this.connectedDeviceRef.set(this.device);
        return this.device;
    }

}
