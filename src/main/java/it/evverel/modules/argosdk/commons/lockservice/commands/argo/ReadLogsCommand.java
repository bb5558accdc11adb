/*
 * Reads one block of log entries from the device, starting at a given index and requesting a given
 * count, after a master login. The block object is the callback result.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands.argo;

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
    /**
     * The index and count are stored without range checks and forwarded unchanged, so 100 and 20
     * reach readEntriesBlock as (100, 20).
     */
    private final int startingIndex;
    private final int logAmount;

    public ReadLogsCommand(ArgoSdkMgr sdk, ArgoDevice argoDevice, String password, int startingIndex, int logAmount, LockServiceCommandCallback<ArgoLogEntriesBlock> lockServiceCommandCallback) {
        super(sdk, argoDevice, lockServiceCommandCallback);
        this.password = password;
        this.startingIndex = startingIndex;
        this.logAmount = logAmount;
    }

    @Override
    protected ArgoLogEntriesBlock executeCommand(ArgoDevice argoDevice) throws DeviceIOException {
        try {
            this.performMasterLogin(this.password);
            // One block per run; the command does not loop, so any paging across blocks is left to
            // the caller.
            ArgoLogEntriesBlock logBlocks = argoDevice.getLog().readEntriesBlock(startingIndex, logAmount);
            return logBlocks;
        } catch (ArgoDeviceIoException e) {
            // The SDK failure code is mapped; the SDK exception's message and cause are dropped.
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromArgoIOFailureCode(e.getFailureCode()));
        } catch (InterruptedException e) {
            throw new DeviceIOException(DeviceIoFailureCode.IO_INTERRUPTED, e.getMessage(), e);
        }
    }
}
