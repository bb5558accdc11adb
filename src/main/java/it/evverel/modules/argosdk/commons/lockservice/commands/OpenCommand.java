/*
 * Opens the lock virtually on behalf of the SDK's own user. It builds an ArgoUser from the self
 * user id with the configured options and log description, then calls openVirtual with the
 * password and open type. AbstractCommand handles connecting, disconnecting and callback delivery.
 * Three failure kinds map to DeviceIOException: SDK I/O errors through the failure-code mapper,
 * interruption, and IllegalArgumentException as an invalid request.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands;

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
     * Becomes the description of the user passed to openVirtual.
     */
    private final String logDescription;
    private final ArgoUserOptions userOptions;
    private final ArgoDeviceOpenType openType;

    public OpenCommand(ArgoSdkMgr sdk, ArgoDevice argoDevice, String password, String logDescription, ArgoUserOptions userOptions, ArgoDeviceOpenType openType, LockServiceCommandCallback<Void> lockServiceCommandCallback) {
        super(sdk, argoDevice, lockServiceCommandCallback);

        this.password = password;
        this.logDescription = logDescription;
        this.userOptions = userOptions;
        this.openType = openType;
    }

    @Override
    protected Void executeCommand(ArgoDevice device) throws DeviceIOException {
        // The user is built before the try block, so exceptions from getSelfUserId or the builder
        // are not translated into DeviceIOException here.
        final ArgoUserId selfUserId = sdk.getSelfUserId();
        final ArgoUser user = sdk.getModelMgr()
                .createUserBuilder(selfUserId)
                .setOptions(userOptions)
                .setDescription(logDescription)
                .build();

        try {
            device.openVirtual(password, openType, user);
        } catch (ArgoDeviceIoException argoDeviceIoException) {
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(argoDeviceIoException.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            throw new DeviceIOException(DeviceIoFailureCode.CMD_INVALID_REQUEST, e.getMessage(), e);
        }

        return null;
    }
}
