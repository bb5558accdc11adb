/*
 * Connects legacy Bluetooth devices by submitting a connect task to a single-threaded executor and
 * blocking until it finishes, then hands that same executor to the returned device object. Because
 * the service and every device it returns share one LegacyTaskExecutor, connects and later device
 * operations run one at a time in submission order.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.impl;

import com.valmerel.v364sdk.core.model.btproduct.BTProductFactory;
import com.valmerel.v364sdk.internal.services.legacyservice.model.impl.BtCsrLegacyDevice;
import com.valmerel.v364sdk.internal.services.legacyservice.model.impl.BtLegacyDevice;
import com.valmerel.v364sdk.internal.services.legacyservice.task.BtLegacyCsrDeviceConnectTask;
import com.valmerel.v364sdk.internal.services.legacyservice.task.BtLegacyDeviceConnectTask;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.legacyservice.ILegacyService;
import com.valmerel.v364sdk.services.legacyservice.model.IBtCsrLegacyDevice;
import com.valmerel.v364sdk.services.legacyservice.model.IBtLegacyDevice;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LegacyService implements ILegacyService {
    private static final String TAG = "LegacyService";
    private final Logger logger = Logger.getLogger(TAG);

    /**
     * Read at connect time and handed to each connect task; it is not assigned by this class's
     * constructor.
     */
    protected BTProductFactory btProductFactory;
    private LegacyTaskExecutor legacyTaskExecutor;

    public LegacyService() {
        legacyTaskExecutor = new LegacyTaskExecutor();
    }

    @Override
    public IBtLegacyDevice connectLegacyDevice(String address, boolean isSecureConnectionService, int bluetoothTimeoutConnectionSeconds,
                                               int bluetoothConnectionRetries) throws V364SdkException {
        logger.log(Level.INFO, "connectLegacyDevice");

        // submit(...).get() blocks the caller until the task ends, and tryTask unwraps a
        // V364SdkException thrown inside the task so the caller sees its original error code.
        BtLegacyDevice btLegacyDevice = legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                new BtLegacyDeviceConnectTask(btProductFactory, address, isSecureConnectionService, bluetoothTimeoutConnectionSeconds,
                        bluetoothConnectionRetries)).get()
        );
        // The device's task-based operations dereference this executor, so it has to be set before
        // the device is returned.
        btLegacyDevice.setLegacyTaskExecutor(this.legacyTaskExecutor);

        return btLegacyDevice;
    }

    @Override
    public IBtCsrLegacyDevice connectCsrLegacyDevice(String address, boolean isSecureConnectionService, int bluetoothTimeoutConnectionSeconds,
                                                     int bluetoothConnectionRetries) throws V364SdkException {
        logger.log(Level.INFO, "connectCsrLegacyDevice");

        // Same flow as connectLegacyDevice, but with the CSR connect task and device type.
        BtCsrLegacyDevice btCsrLegacyDevice = legacyTaskExecutor.tryTask(() -> legacyTaskExecutor.getLegacyServiceExecutor().submit(
                        new BtLegacyCsrDeviceConnectTask(btProductFactory, address, isSecureConnectionService, bluetoothTimeoutConnectionSeconds,
                                bluetoothConnectionRetries)).get()
        );
        btCsrLegacyDevice.setLegacyTaskExecutor(this.legacyTaskExecutor);

        return btCsrLegacyDevice;
    }
}
