/*
 * Resolves a device name into an SDK device address, opens a connection, and blocks the running
 * thread until the connection future completes. The connected device goes to onSuccess. It can
 * then be handed to the AbstractCommand subclasses, which see it as already connected and use it
 * without disconnecting it. Every failure, from address creation through the connection wait, is
 * reported as CONNECTION_ERROR.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands.argo;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;

import java.util.concurrent.Future;

/**
 * Connect to device command implementation
 *
 */
public class ConnectCommand implements Runnable {

    private ArgoSdkMgr sdk;
    private String deviceName;
    private LockServiceCommandCallback<ArgoDevice> lockServiceCommandCallback;
    /**
     * Optional; null selects the connectAsync overload without settings.
     */
    private ArgoDeviceConnectionSettings connectionSettings;

    public ConnectCommand(ArgoSdkMgr sdk,
                          String deviceName,
                          ArgoDeviceConnectionSettings connectionSettings,
                          LockServiceCommandCallback<ArgoDevice> lockServiceCommandCallback) {
        this.sdk = sdk;
        this.deviceName = deviceName;
        this.lockServiceCommandCallback = lockServiceCommandCallback;
        this.connectionSettings = connectionSettings;
    }

    @Override
    public void run() {
        try {
            // create ARGO device address
            ArgoDeviceAddress deviceAddress = this.sdk.getModelMgr().getDeviceAddressFactory().create(deviceName);
            Future<ArgoDevice> connectionCreator;
            if (this.connectionSettings != null) {
                connectionCreator =  this.sdk.connectAsync(deviceAddress, connectionSettings);
            } else {
                connectionCreator =  this.sdk.connectAsync(deviceAddress);
            }
            // Blocks until the connection finishes or fails; a failure surfaces as an exception
            // caught below.
            ArgoDevice device = connectionCreator.get();
            // return the device
            lockServiceCommandCallback.onSuccess(device);
        } catch (Exception e) {
            // Because Exception is caught, a bad device name and an interrupted or failed
            // connection all yield the same code, with the original exception kept as cause.
            DeviceIOException deviceIoException = new DeviceIOException(DeviceIoFailureCode.CONNECTION_ERROR, e.getMessage(), e);
            lockServiceCommandCallback.onFailure(deviceIoException);
        }
    }
}
