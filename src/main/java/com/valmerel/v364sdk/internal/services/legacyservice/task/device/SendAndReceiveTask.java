/*
 * Sends a byte payload to a legacy product and returns the product's reply, packaged as a Callable
 * for submission to an executor.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.device;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class SendAndReceiveTask implements Callable<byte[]> {
    private BtLegacyProduct btLegacyProduct;
    private byte[] data;
    public SendAndReceiveTask(BtLegacyProduct btLegacyProduct, byte[] data) {
        this.btLegacyProduct = btLegacyProduct;
        // The array reference is kept rather than copied, so any change made to it before call()
        // runs is what gets sent.
        this.data = data;
    }

    @Override
    public byte[] call() throws Exception {
        byte[] res = this.btLegacyProduct.sendAndReceive(this.data);
        if (res == null) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Send Data Failed");
        }
        return res;
    }
}
