/*
 * Base for device commands run as Runnables. run() makes sure the device is connected, calls the
 * subclass's executeCommand and reports the data or a DeviceIOException through the callback. If
 * the device was not connected at start, run() connects by blocking on the async connect and
 * disconnects once the command ends, on success or DeviceIOException. An already open connection
 * is left open. Subclasses only perform their SDK calls and translate SDK errors.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.iclc.utils.lang.ArgUtils;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;

import java.util.concurrent.ExecutionException;

public abstract class AbstractCommand<T> implements Runnable {
    /**
     * Protected so subclasses can reach the model manager and the self user id, as OpenCommand and
     * the name commands do.
     */
    protected ArgoSdkMgr sdk;
    private ArgoDevice argoDevice;
    private LockServiceCommandCallback<T> lockServiceCommandCallback;

    public AbstractCommand(ArgoSdkMgr sdk, ArgoDevice argoDevice, LockServiceCommandCallback<T> lockServiceCommandCallback) {
        ArgUtils.assertNotNull(sdk);
        ArgUtils.assertNotNull(argoDevice);
        ArgUtils.assertNotNull(lockServiceCommandCallback);

        this.sdk = sdk;
        this.argoDevice = argoDevice;
        this.lockServiceCommandCallback = lockServiceCommandCallback;
    }

    public void run() {
        // Stays true when the caller supplied an open connection and turns false only when run()
        // opens one itself, so only that connection is closed afterwards.
        boolean keepConnection = true;
        try {
            if (!argoDevice.isConnected()) {
                keepConnection = false;
                // Blocks until the connect future completes and replaces the field with the
                // connected device, so the command and any later run use that instance.
                argoDevice = sdk.connectAsync(argoDevice.getDeviceAddress()).get();
            }
            final T data = executeCommand(argoDevice);
            if (!keepConnection) {
                argoDevice.disconnect();
            }
            lockServiceCommandCallback.onSuccess(data);

        } catch (DeviceIOException deviceIOException) {
            if (!keepConnection) {
                try {
                    argoDevice.disconnect();
                } catch (Exception e) {
                    // disconnect failures are ignored, the command failure is reported below
                }
            }
            lockServiceCommandCallback.onFailure(deviceIOException);
        } catch (InterruptedException e) {
            lockServiceCommandCallback.onFailure(new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e));
        } catch (ExecutionException e) {
            lockServiceCommandCallback.onFailure(new DeviceIOException(DeviceIoFailureCode.IO_GENERIC, e.getMessage(), e));
        }
    }

    protected abstract T executeCommand(ArgoDevice device) throws DeviceIOException;

}
