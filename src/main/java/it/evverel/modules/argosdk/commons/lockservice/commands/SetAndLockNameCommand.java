/*
 * Renames the device after a password login. The write of the name sits between two writes of a
 * boolean parameter: true first, then false once the name is stored. The new name value is built
 * from the new text and the parameter's current value read back from the device. AbstractCommand
 * provides the connection and reports the Void result or the DeviceIOException.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.cfg.ArgoCfgParamTypedValue;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

public class SetAndLockNameCommand extends AbstractCommand<Void> {

    private final String password;
    private final String newDeviceName;

    public SetAndLockNameCommand(ArgoSdkMgr sdk, ArgoDevice argoDevice, String password, String newDeviceName, LockServiceCommandCallback<Void> lockServiceCommandCallback) {
        super(sdk, argoDevice, lockServiceCommandCallback);

        this.password = password;
        this.newDeviceName = newDeviceName;
    }

    @Override
    protected Void executeCommand(ArgoDevice device) throws DeviceIOException {
        try {
            device.performPasswordLogin(password);

            // param 259 controls the name lock, param 258 holds the device name
            final ArgoCfgParamTypedValue unlockValue = sdk.getModelMgr().getCfgParamTypedValueFactory().createBooleanValue(true);
            device.getConfiguration().writeParam(259, unlockValue);

            // The current value of param 258 is read after the first write and passed to
            // createString together with the new text, which builds the typed value written next.
            final ArgoCfgParamTypedValue maxDeviceNameLengthValue = device.getConfiguration().readParam(258).getCurrentValue();
            final ArgoCfgParamTypedValue deviceNameValue = sdk.getModelMgr()
                    .getCfgParamTypedValueFactory()
                    .createString(
                            this.newDeviceName,
                            maxDeviceNameLengthValue
                    );
            device.getConfiguration().writeParam(258, deviceNameValue);

            final ArgoCfgParamTypedValue lockValue = sdk.getModelMgr().getCfgParamTypedValueFactory().createBooleanValue(false);
            // Reached only if every earlier write succeeded; a failure in between throws before
            // this point, leaving param 259 at true.
            device.getConfiguration().writeParam(259, lockValue);
            return null;
        } catch (ArgoDeviceIoException argoDeviceIoException) {
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(argoDeviceIoException.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }
    }

}
