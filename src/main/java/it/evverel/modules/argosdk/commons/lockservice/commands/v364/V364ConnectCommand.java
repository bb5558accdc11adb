/*
 * Connects to a lock by MAC address and name through the mobile connection service, and the base
 * class's run hands the resulting ILock to the callback. An SDK exception is mapped to a
 * DeviceIOException, so the callback sees that failure through onFailure.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands.v364;

import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileConnLockService;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

public class V364ConnectCommand extends V364AbstractCommand<ILock> {

    private String macAddress;
    private String lockName;
    private IMobileConnLockService mobileConnLockService;

    public V364ConnectCommand(IMobileConnLockService mobileConnLockService,
                              String macAddress,
                              String lockName,
                              LockServiceCommandCallback<ILock> lockServiceCallback) {
        super(lockServiceCallback);
        this.macAddress = macAddress;
        this.lockName = lockName;
        this.mobileConnLockService = mobileConnLockService;
    }

    @Override
    protected ILock executeCommand() throws DeviceIOException {
        try {
            // The returned ILock goes to onSuccess unchanged; V364OpenCommand takes an ILock of
            // this type as its target device.
            ILock iLock = mobileConnLockService.connect(macAddress, lockName);
            return iLock;
        } catch (V364SdkException e) {
            // Only the SDK error code is kept, translated by createFromMobileCredentialErrorCode.
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromMobileCredentialErrorCode(e.getV364SdkErrorCode()));
        }
    }
}
