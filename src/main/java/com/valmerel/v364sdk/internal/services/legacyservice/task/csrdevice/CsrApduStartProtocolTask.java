/*
 * Runs csrApduStartProtocol on a BtCsrLegacyProduct as a Callable, treating a null result as a
 * failed command.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class CsrApduStartProtocolTask implements Callable<Void> {

    private BtCsrLegacyProduct btCsrLegacyProduct;

    public CsrApduStartProtocolTask(BtCsrLegacyProduct btCsrLegacyProduct) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
    }

    @Override
    public Void call() throws Exception {
        // Only null counts as failure; any non-null value is discarded and the task returns null,
        // so callers learn success or failure but nothing more.
        if(btCsrLegacyProduct.csrApduStartProtocol() == null){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Csr command Failed");
        }
        return null;
    }
}
