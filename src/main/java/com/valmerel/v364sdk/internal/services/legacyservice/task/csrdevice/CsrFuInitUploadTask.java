/*
 * Starts an upload on a BtCsrLegacyProduct through csrFuInitUpload as a Callable, passing the file
 * type and size, and throws BT_CMD_FAILED when the product returns false.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class CsrFuInitUploadTask implements Callable<Void> {

    private BtCsrLegacyProduct btCsrLegacyProduct;
    private int csrFuFileType;
    /**
     * A long, so sizes beyond the int range can be passed; neither value is validated here.
     */
    private long size;

    public CsrFuInitUploadTask(BtCsrLegacyProduct btCsrLegacyProduct, int csrFuFileType, long size) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
        this.csrFuFileType = csrFuFileType;
        this.size = size;
    }

    @Override
    public Void call() throws Exception {
        // False from the product becomes an exception; success returns null.
        if(!this.btCsrLegacyProduct.csrFuInitUpload(this.csrFuFileType, this.size)){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Csr command Failed");
        }
        return null;
    }
}
