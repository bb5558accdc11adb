/*
 * Logs in as master with the current password, then enables password login on the device with a
 * new password. It follows the same connect, execute and report flow as the other AbstractCommand
 * subclasses.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands.argo;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

public class EnableOemLoginCommand extends AbstractCommand<Void> {

    private final String newPassword;
    private final String currentPassword;

    /**
     * Argument order matters: the current password comes before the new one, and the parameter
     * named password is stored as newPassword.
     */
    public EnableOemLoginCommand(ArgoSdkMgr sdk,
                                 ArgoDevice argoDevice,
                                 String currentPassword,
                                 String password,
                                 LockServiceCommandCallback<Void> lockServiceCommandCallback) {
        super(sdk, argoDevice, lockServiceCommandCallback);
        this.newPassword = password;
        this.currentPassword = currentPassword;
    }

    @Override
    protected Void executeCommand(ArgoDevice argoDevice) throws DeviceIOException {
        try {
            // The current password authenticates; the new one is written to the configuration only
            // after the login succeeds.
            this.performMasterLogin(this.currentPassword);
            argoDevice.getConfiguration().enablePasswordLogin(this.newPassword);
        } catch (ArgoDeviceIoException e) {
            // An SDK failure in either the login or the write ends the command with the mapped
            // failure code, and run() reports it through onFailure.
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(e.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }
        return null;
    }
}
