/*
 * Turns on password login in the device configuration, using the password given at construction.
 * AbstractCommand handles execution, connection and callback reporting. This class only issues the
 * call and translates its SDK failures into DeviceIOException.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

public class EnableOemLoginCommand extends AbstractCommand<Void> {

    /**
     * Passed unchanged to enablePasswordLogin and not checked for null or length here.
     */
    private final String password;

    public EnableOemLoginCommand(ArgoSdkMgr sdk, ArgoDevice argoDevice, String password,
                                 LockServiceCommandCallback<Void> lockServiceCommandCallback) {
        super(sdk, argoDevice, lockServiceCommandCallback);

        this.password = password;
    }

    @Override
    protected Void executeCommand(ArgoDevice device) throws DeviceIOException {
        try {
            device.getConfiguration().enablePasswordLogin(password);
            return null;
        } catch (ArgoDeviceIoException argoDeviceIoException) {
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(argoDeviceIoException.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }
    }
}
