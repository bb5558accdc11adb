/*
 * Fetches the supported file type codes from a BtCsrLegacyProduct as a Callable, failing with
 * BT_CMD_FAILED when the product returns null.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class CsrFuGetSupportedFileTypesTask implements Callable<int[]> {

    private BtCsrLegacyProduct btCsrLegacyProduct;

    public CsrFuGetSupportedFileTypesTask(BtCsrLegacyProduct btCsrLegacyProduct){
        this.btCsrLegacyProduct = btCsrLegacyProduct;
    }

    @Override
    public int[] call() throws Exception {
        int[] supportedFileTypes = btCsrLegacyProduct.csrFuGetSupportedFileTypes();
        // Only null is treated as failure; an empty array is returned to the caller as a
        // successful answer.
        if(supportedFileTypes == null){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Csr command Failed");
        }
        return supportedFileTypes;
    }
}
