/*
 * Writes a list of users to a lock as one device command: it logs in with the master password,
 * stores the given users through the device's user list, and returns no value. SDK I/O failures
 * and thread interruption are both turned into DeviceIOException, the only checked type
 * executeCommand may throw.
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

public class SetUsersBlockCommand extends AbstractCommand<Void> {

    private final List<ArgoUser> cards;
    private final String password;

    public SetUsersBlockCommand(ArgoSdkMgr argoSdkMgr,
                                ArgoDevice argoDevice,
                                String password,
                                List<ArgoUser> cards,
                                LockServiceCommandCallback<Void> lockServiceCallback) {
        super(argoSdkMgr, argoDevice, lockServiceCallback);

        this.cards = cards;
        this.password = password;
    }

    @Override
    protected Void executeCommand(ArgoDevice argoDevice) throws DeviceIOException {
        try {

            // The login comes first; if it throws, storeUsers is never reached and nothing is
            // written.
            performMasterLogin(password);

            argoDevice.getUserList().storeUsers(cards);

            return null;
        } catch (ArgoDeviceIoException iex) {

            // Only the mapped failure code is kept; the SDK exception is not attached as the
            // cause.
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(iex.getFailureCode()));

        } catch (InterruptedException e) {

            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }
    }

}
