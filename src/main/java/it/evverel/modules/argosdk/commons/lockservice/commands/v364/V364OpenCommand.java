/*
 * Opens a lock that was already obtained, using the mobile user command service, and completes
 * with no value. There are two failure paths: the service throws a V364SdkException, or it returns
 * a result whose error code is not SUCCESS. Each becomes a DeviceIOException through its own code
 * mapping.
 */
package it.evverel.modules.argosdk.commons.lockservice.commands.v364;

import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileUserCmdService;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.state.ErrorCode;

import it.evverel.modules.argosdk.commons.lockservice.callbacks.LockServiceCommandCallback;
import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;

public class V364OpenCommand extends V364AbstractCommand<Void> {

    private ILock v364Device;
    private IMobileUserCmdService mobileUserCmdService;

    public V364OpenCommand(IMobileUserCmdService mobileUserCmdService,
                           ILock v364Device,
                           LockServiceCommandCallback<Void> lockServiceCallback) {
        super(lockServiceCallback);
        this.v364Device = v364Device;
        this.mobileUserCmdService = mobileUserCmdService;
    }

    @Override
    protected Void executeCommand() throws DeviceIOException {
        try {
            // The error code is read through the result's nested getters; success is judged only
            // by this code, not just by the absence of an exception.
            ErrorCode errorCode = mobileUserCmdService.openLock(v364Device).getErrorCode().getCode();
            if (!errorCode.equals(ErrorCode.SUCCESS)) {
                DeviceIoFailureCode deviceIoFailureCode =
                        DeviceIoFailureCodeManager.createFromVegaErrorCode(errorCode);
                // DeviceIOException is not a V364SdkException, so the catch below does not
                // intercept it and it reaches the base class's run as a failure.
                throw new DeviceIOException(deviceIoFailureCode);
            }

            return null;
        } catch (V364SdkException e) {
            throw new DeviceIOException(DeviceIoFailureCodeManager.createFromMobileCredentialErrorCode(e.getV364SdkErrorCode()));
        }
    }
}
