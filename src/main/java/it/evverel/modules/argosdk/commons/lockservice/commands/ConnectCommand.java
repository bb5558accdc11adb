/*
 * Resolves a device name to an address through the model manager, connects to it and hands the
 * connected device to the callback. run() blocks the calling thread on the connect future. The
 * connection is not closed here, so the receiver of onSuccess owns it.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceConnectionSettings;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceAddress;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;

public class ConnectCommand implements Runnable {

    private ArgoSdkMgr sdk;
    private String deviceName;
    private ArgoDeviceConnectionSettings connectionSettings;
    private LockServiceCommandCallback<ArgoDevice> lockServiceCommandCallback;

    public ConnectCommand(ArgoSdkMgr sdk, String deviceName, ArgoDeviceConnectionSettings connectionSettings, LockServiceCommandCallback<ArgoDevice> lockServiceCommandCallback) {
        this.sdk = sdk;
        this.deviceName = deviceName;
        this.lockServiceCommandCallback = lockServiceCommandCallback;
        this.connectionSettings = connectionSettings;
    }

    public void run() {

        try {
            final ArgoDeviceAddress deviceAddress = sdk.getModelMgr().getDeviceAddressFactory().create(this.deviceName);
            // A null connectionSettings selects the single-argument connectAsync overload.
            ArgoDevice device = ((connectionSettings != null)
                    ?
                    sdk.connectAsync(deviceAddress, connectionSettings)
                    :
                    sdk.connectAsync(deviceAddress)).get();

            lockServiceCommandCallback.onSuccess(device);
        } catch (final Exception e) {
            DeviceIOException deviceIOException = new DeviceIOException(DeviceIoFailureCode.CONNECTION_ERROR, e.getMessage(), e);
            lockServiceCommandCallback.onFailure(deviceIOException);
        }
    }
}
