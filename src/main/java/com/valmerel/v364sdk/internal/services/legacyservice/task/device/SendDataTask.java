/*
 * Sends a byte payload to a legacy product as a Callable whose only result is success or failure.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.device;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class SendDataTask implements Callable<Void> {
    private BtLegacyProduct btLegacyProduct;
    private byte[] data;
    public SendDataTask(BtLegacyProduct btLegacyProduct, byte[] data) {
        this.btLegacyProduct = btLegacyProduct;
        this.data = data;
    }

    @Override
    public Void call() throws Exception {
        boolean res = this.btLegacyProduct.sendData(this.data);
        // sendData reports failure as false rather than by exception, so the false case is turned
        // into BT_CMD_FAILED here and a successful call returns null.
        if (!res) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Send Data Failed");
        }
        return null;
    }
}
