/*
 * Opens the device virtually on behalf of the SDK's own user identity, passing a password, an open
 * type and a user record built from the supplied options and log description. Unlike the
 * configuration commands, it does no master login; the password goes straight to openVirtual. SDK
 * failures, interruption and argument errors are each mapped to a distinct failure code.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands.argo;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceOpenType;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUser;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserOptions;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

public class OpenCommand extends AbstractCommand<Void> {

    private final String password;
    /**
     * Set as the description of the built user record, not sent separately.
     */
    private final String logDescription;
    private final ArgoUserOptions userOptions;
    private final ArgoDeviceOpenType openType;

    public OpenCommand(ArgoSdkMgr sdk,
                       ArgoDevice argoDevice,
                       String password,
                       String logDescription,
                       ArgoUserOptions userOptions,
                       ArgoDeviceOpenType openType,
                       LockServiceCommandCallback<Void> lockServiceCommandCallback) {
        super(sdk, argoDevice, lockServiceCommandCallback);
        this.password = password;
        this.logDescription = logDescription;
        this.userOptions = userOptions;
        this.openType = openType;
    }

    @Override
    protected Void executeCommand(ArgoDevice argoDevice) throws DeviceIOException {
        // The user record is built from the SDK's self user id, so each open is attributed to that
        // identity with these options and this description.
        ArgoUserId selfIdentity = this.sdk.getSelfUserId();
        ArgoUser argoUser = this.sdk.getModelMgr().createUserBuilder(selfIdentity)
                .setOptions(this.userOptions)
                .setDescription(this.logDescription)
                .build();
        try {
            argoDevice.openVirtual(this.password, this.openType, argoUser);
        } catch (ArgoDeviceIoException e) {
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(e.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            // An argument rejected by openVirtual is reported as CMD_INVALID_REQUEST rather than
            // as an I/O failure.
            throw new DeviceIOException(DeviceIoFailureCode.CMD_INVALID_REQUEST, e.getMessage(), e);
        }
        return null;
    }
}
