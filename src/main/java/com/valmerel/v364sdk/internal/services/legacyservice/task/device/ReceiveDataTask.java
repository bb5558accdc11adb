/*
 * Reads one block of data from a legacy product inside a Callable, so the blocking read can run on
 * an executor.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.device;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class ReceiveDataTask implements Callable<byte[]> {
    private BtLegacyProduct btLegacyProduct;
    public ReceiveDataTask(BtLegacyProduct btLegacyProduct) {
        this.btLegacyProduct = btLegacyProduct;
    }

    @Override
    public byte[] call() throws Exception {
        byte[] res = this.btLegacyProduct.receiveData();
        // Only null is treated as failure; an empty array passes through unchanged to the caller.
        if (res == null) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Send Data Failed");
        }
        return res;
    }
}
