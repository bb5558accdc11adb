/*
 * Makes two configuration writes to a lock in sequence, a boolean true to parameter 259 and then a
 * new string value to parameter 258, and returns no value. The string value is built with the
 * SDK's typed value factory from the requested name together with the parameter's current value.
 * SDK I/O failures and interruptions become DeviceIOException.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands.argo;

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

    public UnlockAndSetDeviceNameCommand(ArgoSdkMgr argoSdkMgr,
                                         ArgoDevice argoDevice,
                                         String newDeviceName,
                                         LockServiceCommandCallback<Void> lockServiceCallback) {
        super(argoSdkMgr, argoDevice, lockServiceCallback);

        this.newDeviceName = newDeviceName;
    }

    @Override
    protected Void executeCommand(ArgoDevice argoDevice) throws DeviceIOException {
        try {
            // Unlock device
            ArgoCfgParamTypedValue remoteOpeningValue = sdk.getModelMgr().getCfgParamTypedValueFactory().createBooleanValue(true);
            // This write happens before the name is touched, so if a later step fails this change
            // stays on the device; nothing here undoes it.
            argoDevice.getConfiguration().writeParam(259, remoteOpeningValue);

            // Set Device Name
            ArgoCfgParamTypedValue forDeviceName = argoDevice.getConfiguration().readParam(258).getCurrentValue();
            ArgoCfgParamTypedValue deviceName = sdk.getModelMgr().getCfgParamTypedValueFactory().createString(newDeviceName, forDeviceName);
            argoDevice.getConfiguration().writeParam(258, deviceName);

            return null;

        } catch (ArgoDeviceIoException iex) {

            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(iex.getFailureCode()));

        } catch (InterruptedException e) {

            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }
    }

}
