/*
 * Stores a list of users in the device's user list in one call, after logging in with the given
 * password. AbstractCommand supplies the connected device and closes a connection it opened
 * itself. It also reports the Void result or a DeviceIOException through the callback.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands;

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

    /**
     * Passed by reference to storeUsers; if the login fails, none of them are sent.
     */
    private final List<ArgoUser> cards;
    private final String password;

    public SetUsersBlockCommand(ArgoSdkMgr sdk, ArgoDevice device, String password, List<ArgoUser> cards, LockServiceCommandCallback<Void> argoLockServiceCommandCallback) {
        super(sdk, device, argoLockServiceCommandCallback);
        this.cards = cards;
        this.password = password;
    }

    @Override
    protected Void executeCommand(ArgoDevice device) throws DeviceIOException {

        try {
            device.performPasswordLogin(password);
            device.getUserList().storeUsers(cards);
        } catch (ArgoDeviceIoException argoDeviceIoException) {
            // Only the SDK failure code, mapped by DeviceIoFailureCodeManager, reaches the
            // callback; message and cause are dropped.
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(argoDeviceIoException.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }

        return null;
    }
}
