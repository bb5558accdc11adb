/*
 * Connects to a scanned lock through the mobile credential service and delivers the connected
 * ILock through the base class's run(). A null return from connect counts as failure. It becomes a
 * DeviceIOException carrying the connection-failed code, so the callback's onSuccess never
 * receives a null lock.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands;

import com.valmerel.v364coresdk.service.mobilecredentialservice.IMobileCredentialService;
import com.valmerel.v364coresdk.service.mobilecredentialservice.exception.MobileCredentialErrorCode;
import com.valmerel.v364coresdk.service.mobilecredentialservice.model.ILock;
import com.valmerel.v364coresdk.service.scanservice.model.ILockScanInfo;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

public class V364ConnectCommand extends V364AbstractCommand<ILock> {

    private IMobileCredentialService mobileCredentialService;
    private ILockScanInfo lockScanInfo;

    public V364ConnectCommand(
            IMobileCredentialService mobileCredentialService,
            ILockScanInfo lockScanInfo,
            LockServiceCommandCallback<ILock> commandCallback
    ) {
        super(commandCallback);
        this.lockScanInfo = lockScanInfo;
        this.mobileCredentialService = mobileCredentialService;
    }

    @Override
    protected ILock executeCommand() throws DeviceIOException {
        ILock lock = mobileCredentialService.connect(this.lockScanInfo);
        // connect reports failure here by returning null rather than throwing. Mapping that to
        // CONNECTION_FAILED lets the base class route it to onFailure.
        if(lock == null) {
            throw new DeviceIOException(
                    DeviceIoFailureCodeManager.createFromMobileCredentialErrorCode(MobileCredentialErrorCode.CONNECTION_FAILED));
        }
        return lock;
    }

}
