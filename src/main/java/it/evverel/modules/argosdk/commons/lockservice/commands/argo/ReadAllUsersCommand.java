/*
 * Reads the complete user list from the device after a master login and delivers it through the
 * callback as the command result.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands.argo;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

import java.util.List;

/**
 *  Read all users from IU command implementation
 *
 */
public class ReadAllUsersCommand extends AbstractCommand<List<ArgoUser>> {

    /**
     * Master password; not used if the device is already in master mode.
     */
    private final String password;

    public ReadAllUsersCommand(ArgoSdkMgr sdk,
                               ArgoDevice argoDevice,
                               String password,
                               LockServiceCommandCallback<List<ArgoUser>> lockServiceCommandCallback) {
        super(sdk, argoDevice, lockServiceCommandCallback);
        this.password = password;
    }

    @Override
    protected List<ArgoUser> executeCommand(ArgoDevice argoDevice) throws DeviceIOException {
        try {
            this.performMasterLogin(this.password);
            // The list returned by the SDK is passed on as is, so onSuccess receives that same
            // object.
            List<ArgoUser> allUsers = argoDevice.getUserList().readUsers();
            return allUsers;
        } catch (ArgoDeviceIoException e) {
            // Failure mapping matches the other commands: SDK codes go through
            // DeviceIoFailureCodeManager, interruption becomes IO_INTERRUPTED, and run() forwards
            // either one to onFailure.
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(e.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }
    }
}
