/*
 * Logs in as master with the given password and then turns off password login in the device
 * configuration, running through AbstractCommand's connect, execute and report sequence.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands.argo;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

public class DisableOemLoginCommand extends AbstractCommand<Void> {

    private final String password;

    public DisableOemLoginCommand(ArgoSdkMgr sdk,
                                  ArgoDevice argoDevice,
                                  String password,
                                  LockServiceCommandCallback<Void> lockServiceCommandCallback) {
        super(sdk, argoDevice, lockServiceCommandCallback);
        this.password = password;
    }

    @Override
    protected Void executeCommand(ArgoDevice argoDevice) throws DeviceIOException {
        try {
            // The login must come before the configuration change; it is skipped if the device is
            // already in master mode.
            this.performMasterLogin(this.password);
            argoDevice.getConfiguration().disablePasswordLogin();
        } catch (ArgoDeviceIoException e) {
            // SDK failures are translated to this module's failure code through
            // DeviceIoFailureCodeManager; only the code is carried over, not the message or cause.
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(e.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }
        // Void result: onSuccess receives null.
        return null;
    }
}
