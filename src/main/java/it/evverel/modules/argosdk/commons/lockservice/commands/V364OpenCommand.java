/*
 * Asks the mobile credential service to open an already connected lock using the scanned
 * credential info, and reports completion through the base class's callback. Both failure paths
 * end in a DeviceIOException. A non-SUCCESS code in the returned state is mapped with
 * createFromVegaErrorCode, and a MobileCredentialException thrown by openLock is mapped from its
 * own error code with createFromMobileCredentialErrorCode.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands;

import com.valmerel.v364coresdk.service.mobilecredentialservice.IMobileCredentialService;
import com.valmerel.v364coresdk.service.mobilecredentialservice.exception.MobileCredentialException;
import com.valmerel.v364coresdk.service.mobilecredentialservice.model.ILock;
import com.valmerel.v364coresdk.service.scanservice.model.IMobileCredentialScanInfo;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

public class V364OpenCommand extends V364AbstractCommand<Void> {

    private ILock v364Device;
    private IMobileCredentialService mobileCredentialService;
    private IMobileCredentialScanInfo mobileCredentialScanInfo;

    public V364OpenCommand(
            IMobileCredentialService mobileCredentialService,
            ILock v364Device,
            IMobileCredentialScanInfo mobileCredentialScanInfo,
            LockServiceCommandCallback<Void> commandCallback
    ) {
        super(commandCallback);
        this.v364Device = v364Device;
        this.mobileCredentialService = mobileCredentialService;
        this.mobileCredentialScanInfo = mobileCredentialScanInfo;
    }

    @Override
    protected Void executeCommand() throws DeviceIOException {
        try {
            com.valmerel.v364coresdk.service.mobilecredentialservice.model.state.ErrorCode v364ErrorCode = this.mobileCredentialService.openLock(v364Device, mobileCredentialScanInfo).getErrorCode().getCode();
            if(!v364ErrorCode.equals(com.valmerel.v364coresdk.service.mobilecredentialservice.model.state.ErrorCode.SUCCESS)) {
                DeviceIoFailureCode deviceIoFailureCode = DeviceIoFailureCodeManager.createFromVegaErrorCode(v364ErrorCode);
                throw new DeviceIOException(deviceIoFailureCode);
            } else {
                // Void has no instances, so null is the only value to return; the base class
                // passes it to onSuccess as the result.
                return null;
            }
        } catch (MobileCredentialException e) {
            // Thrown exceptions carry a different error-code type from the returned state, so they
            // go through a separate factory.
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromMobileCredentialErrorCode(e.getErrorCode()));
        }
    }

}
