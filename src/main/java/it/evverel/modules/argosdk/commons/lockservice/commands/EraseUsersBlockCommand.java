/*
 * Removes a list of user ids from the device's user list in one call, after logging in with the
 * given password on the same connection. AbstractCommand supplies the connected device and reports
 * the Void result or the DeviceIOException. If the login fails, the erase is never attempted.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands;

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
     * Stored by reference and handed to eraseUsers as is, so changes to the list made before run()
     * are seen.
     */
    private final List<ArgoUserId> cards;

    public EraseUsersBlockCommand(ArgoSdkMgr sdk, ArgoDevice device, String password, List<ArgoUserId> cards, LockServiceCommandCallback<Void> lockServiceCommandCallback) {
        super(sdk, device, lockServiceCommandCallback);
        this.password = password;
        this.cards = cards;
    }

    @Override
    protected Void executeCommand(ArgoDevice device) throws DeviceIOException {
        try {
            device.performPasswordLogin(password);
            device.getUserList().eraseUsers(cards);
        } catch (ArgoDeviceIoException argoDeviceIoException) {
            // Only the mapped failure code reaches the callback, whether the login or the erase
            // failed.
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(argoDeviceIoException.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }

        return null;
    }
}
