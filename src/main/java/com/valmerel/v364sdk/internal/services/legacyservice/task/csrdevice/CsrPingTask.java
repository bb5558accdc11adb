/*
 * Sends a payload through csrPing on a BtCsrLegacyProduct as a Callable and returns the response
 * bytes, throwing BT_CMD_FAILED when the response is null.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class CsrPingTask implements Callable<byte[]> {

    private BtCsrLegacyProduct btCsrLegacyProduct;
    private byte[] data;

    public CsrPingTask(BtCsrLegacyProduct btCsrLegacyProduct, byte[] data){
        this.btCsrLegacyProduct = btCsrLegacyProduct;
        this.data = data;
    }

    @Override
    public byte[] call() throws Exception {
        byte[] csrPingResponse = btCsrLegacyProduct.csrPing(this.data);
        // Only a null response fails; the returned array is handed back exactly as the product
        // produced it.
        if(csrPingResponse == null){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Csr command Failed");
        }
        return csrPingResponse;
    }
}
