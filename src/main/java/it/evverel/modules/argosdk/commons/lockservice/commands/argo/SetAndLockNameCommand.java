/*
 * Writes a new device name into configuration parameter 258 after a master login, with parameter
 * 259 written as true before and false after. The name value is built by the SDK's typed-value
 * factory from the new name and the value currently stored in 258. All steps run in sequence on
 * the connected device, and any SDK failure ends the command at that step.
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

public class SetAndLockNameCommand extends AbstractCommand<Void> {

    private final String password;
    private final String newDeviceName;

    public SetAndLockNameCommand(ArgoSdkMgr sdk, ArgoDevice argoDevice, String password, String newDeviceName, LockServiceCommandCallback<Void> lockServiceCommandCallback) {
        super(sdk, argoDevice, lockServiceCommandCallback);
        this.password = password;
        this.newDeviceName = newDeviceName;
    }

    @Override
    protected Void executeCommand(ArgoDevice argoDevice) throws DeviceIOException {
        try {
            // The login comes before every configuration read and write below.
            this.performMasterLogin(this.password);
            // set config parameter 259 to true
            ArgoCfgParamTypedValue trueValue = this.sdk.getModelMgr().getCfgParamTypedValueFactory().createBooleanValue(true);
            argoDevice.getConfiguration().writeParam(259, trueValue);
            // get device name parameter value
            ArgoCfgParamTypedValue lastValue = argoDevice.getConfiguration().readParam(258).getCurrentValue();
            // set the device name
            ArgoCfgParamTypedValue nameValue = this.sdk.getModelMgr().getCfgParamTypedValueFactory().createString(this.newDeviceName, lastValue);
            // Written only while 259 holds true, since the true write happens first and the false
            // write happens only after this call returns.
            argoDevice.getConfiguration().writeParam(258, nameValue);
            // set config parameter 259 back to false
            ArgoCfgParamTypedValue falseValue = this.sdk.getModelMgr().getCfgParamTypedValueFactory().createBooleanValue(false);
            argoDevice.getConfiguration().writeParam(259, falseValue);

            return null;
        } catch (ArgoDeviceIoException e) {
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(e.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }
    }
}
