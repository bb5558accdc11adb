/*
 * Writes a new device name without a password login. It writes true to configuration param 259,
 * reads the current value of param 258, builds a string value from the new name and that value,
 * and writes it to 258. Unlike SetAndLockNameCommand, it does not write param 259 back to false,
 * so that parameter stays true after a successful run. AbstractCommand provides the connection and
 * reports the result.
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

public class UnlockAndSetDeviceNameCommand extends AbstractCommand<Void> {

    private final String newDeviceName;

    public UnlockAndSetDeviceNameCommand(ArgoSdkMgr sdk, ArgoDevice argoDevice, String newDeviceName, LockServiceCommandCallback<Void> lockServiceCommandCallback) {
        super(sdk, argoDevice, lockServiceCommandCallback);

        this.newDeviceName = newDeviceName;
    }

    @Override
    protected Void executeCommand(ArgoDevice device) throws DeviceIOException {
        try {
            // param 259 controls the name lock, param 258 holds the device name
            final ArgoCfgParamTypedValue unlockValue = sdk.getModelMgr().getCfgParamTypedValueFactory().createBooleanValue(true);
            // This write precedes the read and the name write, so if it fails nothing else is
            // written.
            device.getConfiguration().writeParam(259, unlockValue);

            // The read result feeds createString below, so the name value is built from the
            // device's current param 258 value.
            final ArgoCfgParamTypedValue maxDeviceNameLengthValue = device.getConfiguration().readParam(258).getCurrentValue();
            final ArgoCfgParamTypedValue deviceNameValue = sdk.getModelMgr()
                    .getCfgParamTypedValueFactory()
                    .createString(
                            this.newDeviceName,
                            maxDeviceNameLengthValue
                    );
            device.getConfiguration().writeParam(258, deviceNameValue);
            return null;
        } catch (ArgoDeviceIoException argoDeviceIoException) {
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(argoDeviceIoException.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }
    }

}
