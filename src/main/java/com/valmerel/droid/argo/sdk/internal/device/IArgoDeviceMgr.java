/*
 * Holds the app's own user ID and public key, the timezone data and firmware file providers, and
 * the currently connected device. Connect and reconnect each come in a blocking form, which
 * declares InterruptedException and ArgoDeviceConnectException, and in an asynchronous form that
 * returns a Future of the device.
 */
package com.valmerel.droid.argo.sdk.internal.device;

import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectException;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserPublicKey;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileProvider;
import com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider;

import java.util.concurrent.Future;

/**
 * Connects to ArgoDevices, one at a time.
 */
public interface IArgoDeviceMgr {

    ArgoUserId getSelfUserId();

    ArgoUserPublicKey getSelfUserPublicKey();

    IArgoTzDataProvider getTzDataProvider();

    IArgoFwFileProvider getFwFileProvider();

    ArgoDevice getConnected();

    ArgoDevice connect(ArgoDeviceAddress deviceAddress, ArgoDeviceConnectionSettings connSettings) throws ArgoDeviceConnectException, IllegalArgumentException, InterruptedException;

    Future<ArgoDevice> connectAsync(ArgoDeviceAddress deviceAddress, ArgoDeviceConnectionSettings connSettings) throws IllegalArgumentException;

    /**
     * Takes an existing ArgoDevice rather than an address and connection settings.
     */
    ArgoDevice reconnect(ArgoDevice device) throws ArgoDeviceConnectException, IllegalArgumentException, InterruptedException;

    Future<ArgoDevice> reconnectAsync(ArgoDevice device) throws IllegalArgumentException;
}
