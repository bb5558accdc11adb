/*
 * Turns off password login in the device configuration and returns nothing on success.
 * AbstractCommand connects and disconnects around it when needed and delivers the result. This
 * class maps SDK I/O failures to DeviceIOException, and no password login is performed first.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

public class DisableOemLoginCommand extends AbstractCommand<Void> {

    public DisableOemLoginCommand(ArgoSdkMgr sdk, ArgoDevice argoDevice, LockServiceCommandCallback<Void> lockServiceCommandCallback) {
        super(sdk, argoDevice, lockServiceCommandCallback);
    }

    @Override
    protected Void executeCommand(ArgoDevice device) throws DeviceIOException {
        try {
            device.getConfiguration().disablePasswordLogin();
            return null;
        } catch (ArgoDeviceIoException argoDeviceIoException) {
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(argoDeviceIoException.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }

    }
}
