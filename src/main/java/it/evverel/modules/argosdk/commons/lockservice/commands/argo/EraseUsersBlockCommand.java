/*
 * Deletes a set of users from the device's user list in one call after a master login, and reports
 * a null result on success.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands.argo;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

import java.util.List;

public class EraseUsersBlockCommand extends AbstractCommand<Void> {

    private final String password;
    /**
     * User ids to erase, stored by reference and passed to the device as given, with no check
     * here.
     */
    private final List<ArgoUserId> cards;

    public EraseUsersBlockCommand(ArgoSdkMgr sdk,
                                  ArgoDevice argoDevice,
                                  String password,
                                  List<ArgoUserId> cards,
                                  LockServiceCommandCallback<Void> lockServiceCommandCallback) {
        super(sdk, argoDevice, lockServiceCommandCallback);
        this.password = password;
        this.cards = cards;
    }

    @Override
    protected Void executeCommand(ArgoDevice argoDevice) throws DeviceIOException {
        try {
            this.performMasterLogin(this.password);
            // Runs only after the login succeeds; if the login throws, no users are erased.
            argoDevice.getUserList().eraseUsers(this.cards);
            return null;
        } catch (ArgoDeviceIoException e) {
            // Both SDK I/O failures and interruption become DeviceIOException, the only checked
            // type executeCommand may throw, so AbstractCommand.run can disconnect if needed and
            // call onFailure.
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(e.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }
    }
}
