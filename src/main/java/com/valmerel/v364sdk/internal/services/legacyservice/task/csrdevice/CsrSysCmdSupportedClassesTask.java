/*
 * Fetches the supported classes bytes from a BtCsrLegacyProduct as a Callable, throwing
 * BT_CMD_FAILED when the product returns null.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class CsrSysCmdSupportedClassesTask implements Callable<byte[]> {

    private BtCsrLegacyProduct btCsrLegacyProduct;

    public CsrSysCmdSupportedClassesTask(BtCsrLegacyProduct btCsrLegacyProduct) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
    }

    @Override
    public byte[] call() throws Exception {
        byte[] csrSystemCommand = this.btCsrLegacyProduct.csrSysCmdSupportedClasses();
        // Null is the only failure case; an empty array passes through to the caller as success.
        if(csrSystemCommand == null){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Csr command Failed");
        }
        return csrSystemCommand;

    }
}
