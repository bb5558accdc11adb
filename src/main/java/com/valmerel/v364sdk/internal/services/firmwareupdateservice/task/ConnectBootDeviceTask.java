/*
 * Resolves the Bluetooth device at the given MAC address to a bootloader and opens a connection
 * before handing it back. Failures come back as V364SdkException: a missing device and a failed
 * connect each have their own error code. The result is cast to IseoIBTBootloader, the type
 * UpdateFirmwareTask needs.
 */
package com.valmerel.v364sdk.internal.services.firmwareupdateservice.task;

import com.valmerel.v364sdk.core.bluethooth.BtleV364DeviceFactory;
import com.valmerel.v364sdk.core.model.btproduct.BTProductFactory;
import com.valmerel.v364sdk.core.model.btproduct.bootloader.impl.IseoIBTBootloader;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IBTBootloader;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectBootDeviceTask implements Callable<IBTBootloader>{

    private static final String TAG = "ConnectBootDeviceTask";

    private final Logger logger = Logger.getLogger("ConnectBootDeviceTask");
    private String macAddress;
    private BTProductFactory btProductFactory;

    public ConnectBootDeviceTask(String macAddress, BTProductFactory factory) {
        this.macAddress = macAddress;
        this.btProductFactory = factory;
    }

    @Override
    public IBTBootloader call() throws Exception {
        logger.log(Level.INFO, "Call ConnectBootDeviceTask");
        // The singleton device factory and an empty third argument are passed as is; a product of
        // another IBTBootloader type would make this cast throw ClassCastException.
        IseoIBTBootloader mIBTBootloader = (IseoIBTBootloader) btProductFactory.getBTProduct(BtleV364DeviceFactory.getInstance(), macAddress, "", IBTBootloader.class);

        if (mIBTBootloader == null) {
            throw new V364SdkException(V364SdkErrorCode.BT_DEVICE_NOT_FOUND, "BTBootloader is null");
        }
        // The bootloader is returned only after connect succeeds, so callers always receive a
        // connected device.
        if (!mIBTBootloader.connect()) {
            throw new V364SdkException(V364SdkErrorCode.BT_DEVICE_CONNECTION_FAIL, "BT Connection FAIL");
        }
        return mIBTBootloader;
    }
}
