/*
 * Connects to a lock by stopping any scan, building a connect task for the lock at a given MAC
 * address and name, and running that task on the command executor while the caller blocks for the
 * resulting IseoLock. Both connect overloads follow the same path; the scan-info overload only
 * reads the address and name out of the scan result. The scan manager, product factory and task
 * executor fields are not assigned here and must be set before connect is called.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.impl;

import com.valmerel.v364sdk.core.bluethooth.BtleV364DeviceFactory;
import com.valmerel.v364sdk.core.model.btproduct.BTProductFactory;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.connection.LockConnectTask;
import com.valmerel.v364sdk.internal.services.scanservice.impl.BTScanManagerService;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileConnLockService;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;
import com.valmerel.v364sdk.services.scanservice.model.ILockScanInfo;

import java.util.logging.Level;
import java.util.logging.Logger;

public class MobileConnLockService implements IMobileConnLockService {
    private static final String TAG = "MobileConnLockService";
    private final Logger logger = Logger.getLogger(TAG);
    protected BTScanManagerService scanManagerService;
    protected BTProductFactory btProductFactory;
    protected MobileTaskExecutor mobileTaskExecutor;

    @Override
    public ILock connect(ILockScanInfo iLockScanInfo) throws V364SdkException {
        logger.log(Level.INFO, "connect");
        // The scan is stopped before any check, so it stays stopped even when the Bluetooth or
        // device checks below fail.
        scanManagerService.stopScan();
        return this.mobileTaskExecutor.tryTask(() -> {
            // getLockConnectTask runs inside the lambda, so its validation exceptions are raised
            // within tryTask, together with any failure of the blocking get().
            IseoLock iseoLock = this.mobileTaskExecutor.getCommandExecutor()
                    .submit(getLockConnectTask(iLockScanInfo.getMacAddress(), iLockScanInfo.getLockName())).get();
            return iseoLock;
        });
    }

    @Override
    public ILock connect(String macAddress, String lockName) throws V364SdkException {
        logger.log(Level.INFO, "connect");
        scanManagerService.stopScan();
        return this.mobileTaskExecutor.tryTask(() -> {
            IseoLock iseoLock = this.mobileTaskExecutor.getCommandExecutor()
                    .submit(getLockConnectTask(macAddress, lockName)).get();
            return iseoLock;
        });
    }

    /**
     * Refuses to build a task when Bluetooth is off, when the factory yields no IseoLock for the
     * address, or when that lock already reports a connection, each with its own error code.
     */
    private LockConnectTask getLockConnectTask(String macAddress, String lockName) throws V364SdkException {
        if (!this.scanManagerService.isBtleEnabled()) {
            throw new V364SdkException(V364SdkErrorCode.MOBILE_BT_NO_AVAILABLE,
                    "BT OFF");
        }
        IseoLock btProduct =
                (IseoLock) btProductFactory.getBTProduct(
                        BtleV364DeviceFactory.getInstance(),
                        macAddress, lockName, IseoLock.class);
        if (btProduct == null) {
            throw new V364SdkException(V364SdkErrorCode.BT_DEVICE_NOT_FOUND,
                    "Device is not an Iseo Lock");
        }
        if (btProduct.isConnected()) {
            throw new V364SdkException(V364SdkErrorCode.BT_DEVICE_ALREADY_CONNECTED,
                    "Device is already connected");
        }
        return new LockConnectTask(btProduct);
    }
}
