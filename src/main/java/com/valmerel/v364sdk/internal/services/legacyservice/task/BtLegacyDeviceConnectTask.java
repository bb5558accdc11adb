/*
 * Same flow as the CSR connect task, but for a plain BtLegacyProduct returned as a BtLegacyDevice.
 * call fetches the product from the stored BTProductFactory using the BtleV364DeviceFactory
 * singleton, the address, an empty string and the encryption flag, then connects it with the
 * stored timeouts. Null yields SDK_INTERNAL_ERROR, a false connect yields
 * BT_DEVICE_CONNECTION_FAIL, and success yields a wrapper whose task executor is still unset.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task;

import com.valmerel.v364sdk.core.bluethooth.BtleV364DeviceFactory;
import com.valmerel.v364sdk.core.model.btproduct.BTProductFactory;
import com.valmerel.v364sdk.core.model.btproduct.legacy.BtLegacyProduct;
import com.valmerel.v364sdk.internal.services.legacyservice.model.impl.BtLegacyDevice;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

/**
 * This task try to create a connection with the device passed into the constructor
 * using {@link BtleV364DeviceFactory}.
 */
public class BtLegacyDeviceConnectTask implements Callable<BtLegacyDevice> {

    private boolean useEncryptedSession;
    private String address;
    private BTProductFactory btProductFactory;
    int connectionTimeoutMs;
    /**
     * Package-private like connectionTimeoutMs; both are forwarded unchanged to connect.
     */
    int receiveCmdTimeoutMs;

    public BtLegacyDeviceConnectTask(
            BTProductFactory btProductFactory,
            String address,
            boolean useEncryptedSession,
            int connectionTimeoutMs,
            int receiveCmdTimeoutMs) {
        this.useEncryptedSession = useEncryptedSession;
        this.address = address;
        this.btProductFactory = btProductFactory;
        this.connectionTimeoutMs = connectionTimeoutMs;
        this.receiveCmdTimeoutMs = receiveCmdTimeoutMs;
    }

    @Override
    public BtLegacyDevice call() throws Exception {
        // The cast fails with ClassCastException if the factory returns something other than a
        // BtLegacyProduct.
        BtLegacyProduct btLegacyProduct = (BtLegacyProduct)btProductFactory.getBTLegacyProduct(
                BtleV364DeviceFactory.getInstance(),
                this.address,
                "",
                this.useEncryptedSession,
                BtLegacyProduct.class);
        if(btLegacyProduct != null){
            // A false result means the link was not set up; throwing keeps a disconnected product
            // from being wrapped.
            if(!btLegacyProduct.connect(this.connectionTimeoutMs, this.receiveCmdTimeoutMs)){
                throw new V364SdkException(
                        V364SdkErrorCode.BT_DEVICE_CONNECTION_FAIL,
                        "Connection failed");
            }
        } else {
            throw new V364SdkException(
                    V364SdkErrorCode.SDK_INTERNAL_ERROR,
                    "BtLegacyProduct is null");
        }
        // The caller must still call setLegacyTaskExecutor on this device before using its data
        // methods.
        return new BtLegacyDevice(btLegacyProduct);
    }
}
