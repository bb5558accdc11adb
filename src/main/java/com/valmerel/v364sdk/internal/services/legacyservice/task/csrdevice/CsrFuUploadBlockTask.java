/*
 * Sends one data block at a given offset through csrFuUploadBlock as a Callable, throwing
 * BT_CMD_FAILED when the product returns false.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class CsrFuUploadBlockTask implements Callable<Void> {

    private BtCsrLegacyProduct btCsrLegacyProduct;
    private long offset;
    /**
     * Package-private, unlike the other fields; it holds the caller's array reference, not a copy.
     */
    byte[] data;

    public CsrFuUploadBlockTask(BtCsrLegacyProduct btCsrLegacyProduct, long offset, byte[] data){
        this.btCsrLegacyProduct = btCsrLegacyProduct;
        this.offset = offset;
        this.data = data;
    }

    @Override
    public Void call() throws Exception {
        // Offset and block are forwarded unchanged; success returns null.
        if(!this.btCsrLegacyProduct.csrFuUploadBlock(this.offset, this.data)){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Csr command Failed");
        }
        return null;
    }
}
