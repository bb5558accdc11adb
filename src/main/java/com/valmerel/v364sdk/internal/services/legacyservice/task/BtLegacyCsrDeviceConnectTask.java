/*
 * Builds and connects a BtCsrLegacyProduct as a Callable that yields a ready BtCsrLegacyDevice.
 * call asks the stored BTProductFactory for a product at the stored address, passing the
 * BtleV364DeviceFactory singleton, an empty string and the encryption flag, then connects it with
 * the two stored timeouts. A null product ends in SDK_INTERNAL_ERROR and a refused connection in
 * BT_DEVICE_CONNECTION_FAIL, so a device object is returned only after a successful connect.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task;

import com.valmerel.v364sdk.core.bluethooth.BtleV364DeviceFactory;
import com.valmerel.v364sdk.core.model.btproduct.BTProductFactory;
import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.internal.services.legacyservice.model.impl.BtCsrLegacyDevice;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

/**
 * This task try to create a connection with the device passed into the constructor
 * using {@link BtleV364DeviceFactory}.
 */
public class BtLegacyCsrDeviceConnectTask implements Callable<BtCsrLegacyDevice> {

    private boolean useEncryptedSession;
    private String address;
    private BTProductFactory btProductFactory;
    /**
     * Both timeouts are stored as given and passed unchanged to connect; nothing here checks their
     * range.
     */
    int connectionTimeoutMs;
    int receiveCmdTimeoutMs;

    public BtLegacyCsrDeviceConnectTask(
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
    public BtCsrLegacyDevice call() throws Exception {
        // The local variable shares its class's name; the cast assumes the factory returns the
        // requested class, and any other object type would raise ClassCastException here.
        BtCsrLegacyProduct BtCsrLegacyProduct = (BtCsrLegacyProduct)btProductFactory.getBTLegacyProduct(
                BtleV364DeviceFactory.getInstance(),
                this.address,
                "",
                this.useEncryptedSession,
                BtCsrLegacyProduct.class);
        if(BtCsrLegacyProduct != null){
            // connect reports failure by returning false, which is turned into an exception so
            // call never returns an unconnected device.
            if(!BtCsrLegacyProduct.connect(this.connectionTimeoutMs, this.receiveCmdTimeoutMs)){
                throw new V364SdkException(
                        V364SdkErrorCode.BT_DEVICE_CONNECTION_FAIL,
                        "Connection failed");
            }
        } else {
            throw new V364SdkException(
                    V364SdkErrorCode.SDK_INTERNAL_ERROR,
                    "BtCsrLegacyProduct is null");
        }
        // Reached only after connect returned true, so the wrapper always holds a connected
        // product.
        return new BtCsrLegacyDevice(BtCsrLegacyProduct);
    }
}
