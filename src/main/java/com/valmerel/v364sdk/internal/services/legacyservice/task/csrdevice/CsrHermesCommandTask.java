/*
 * Sends one command byte plus payload through csrHermesCommand as a Callable and returns the
 * product's reply bytes, throwing BT_CMD_FAILED when the reply is null.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class CsrHermesCommandTask implements Callable<byte[]> {

    private BtCsrLegacyProduct btCsrLegacyProduct;
    /**
     * A single byte, passed to the product unchanged; its allowed values are not checked here.
     */
    private byte csrCmd;
    private byte[] data;

    public CsrHermesCommandTask(BtCsrLegacyProduct btCsrLegacyProduct, byte csrCmd, byte[] data) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
        this.csrCmd = csrCmd;
        this.data = data;
    }

    @Override
    public byte[] call() throws Exception {
        byte[] result = btCsrLegacyProduct.csrHermesCommand(this.csrCmd, this.data);
        // Only null fails; an empty reply array is returned as a success.
        if(result == null){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Csr command Failed");
        }
        return result;
    }
}
