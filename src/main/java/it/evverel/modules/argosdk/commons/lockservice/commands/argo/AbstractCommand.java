/*
 * Base for device commands that run as a Runnable: run() makes sure the device is connected, hands
 * it to the subclass's executeCommand, and reports the outcome through the callback. A device that
 * was not connected on entry is connected by its address, used, and then disconnected again. A
 * device that was already connected is left open. Subclasses usually call performMasterLogin first
 * and wrap SDK exceptions in DeviceIOException, which run() passes to onFailure unchanged.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands.argo;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.iclc.utils.lang.ArgUtils;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;

import java.util.concurrent.ExecutionException;

public abstract class AbstractCommand<T> implements Runnable {

    /** ISEO SDK Manager instance */
    protected ArgoSdkMgr sdk;
    /**
     * Replaced in run() by the instance returned from connecting, so performMasterLogin acts on
     * the same connected device that executeCommand receives.
     */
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

    @Override
    public void run() {
        // Records whether run() opened the connection itself; only in that case is the device
        // disconnected afterwards, on success or on DeviceIOException.
        boolean deviceWasConnected = true;

        try {
            if (!argoDevice.isConnected()) {
                deviceWasConnected = false;
                argoDevice = sdk.connectAsync(argoDevice.getDeviceAddress()).get();
            }

            T result = executeCommand(argoDevice);

            if (!deviceWasConnected) {
                argoDevice.disconnect();
            }

            lockServiceCommandCallback.onSuccess(result);
        } catch (DeviceIOException e) {
            if (!deviceWasConnected) {
                try {
                    // Errors from disconnecting are swallowed so that the callback still receives
                    // the original command failure.
                    argoDevice.disconnect();
                } catch (Exception ignored) {}
            }

            lockServiceCommandCallback.onFailure(e);
        } catch (InterruptedException e) {
            // Waiting on the connection future can be interrupted or can fail; each case is
            // wrapped with its own failure code and the original kept as cause.
            lockServiceCommandCallback.onFailure(new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e));
        } catch (ExecutionException e) {
            lockServiceCommandCallback.onFailure(new DeviceIOException(DeviceIoFailureCode.IO_GENERIC, e.getMessage(), e));
        }
    }

    /**
     * Executes the command.
     *
     * @param argoDevice the device
     * @return the result if the command was a success
     * @throws DeviceIOException thrown when command failed
     */
    protected abstract T executeCommand(ArgoDevice argoDevice) throws DeviceIOException;

    protected void performMasterLogin(String password) throws InterruptedException, ArgoDeviceIoException {
        // Skips the login when the device is already in master mode, so a command run on a device
        // that is already in master mode does not log in again.
        if (this.argoDevice.isInMasterMode()) {
            return;
        }
        this.argoDevice.performPasswordLogin(password);
    }
}
