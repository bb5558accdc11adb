/*
 * Reads one block of log entries after a password login and returns it to the callback.
 * startingIndex and logAmount go to readEntriesBlock unchanged, so the accepted ranges are the
 * device's. This class does not validate them. AbstractCommand handles connection and reporting.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands;

import com.valmerel.droid.argo.sdk.api.ArgoSdkMgr;
import com.valmerel.droid.argo.sdk.api.device.ArgoDevice;
import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

public class ReadLogsCommand extends AbstractCommand<ArgoLogEntriesBlock> {

    private final String password;
    private final int startingIndex;
    private final int logAmount;

    public ReadLogsCommand(ArgoSdkMgr sdk, ArgoDevice device, String password, int startingIndex, int logAmount, LockServiceCommandCallback<ArgoLogEntriesBlock> lockServiceCommandCallback) {
        super(sdk, device, lockServiceCommandCallback);

        this.password = password;
        this.startingIndex = startingIndex;
        this.logAmount = logAmount;
    }

    @Override
    protected ArgoLogEntriesBlock executeCommand(ArgoDevice device) throws DeviceIOException {
        try {
            // The login runs first on the same connection; if it throws, no read is attempted and
            // the mapped failure is reported instead.
            device.performPasswordLogin(password);
            return device.getLog().readEntriesBlock(startingIndex, logAmount);
        } catch (ArgoDeviceIoException argoDeviceIoException) {
            // Only the mapped failure code survives; the SDK exception's message and cause are
            // dropped.
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(argoDeviceIoException.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }

    }
}
