/*
 * Runs csrFuApply on a BtCsrLegacyProduct as a Callable, turning a false result into a
 * BT_CMD_FAILED exception.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class CsrFuApplyTask implements Callable<Void> {

    private BtCsrLegacyProduct btCsrLegacyProduct;

    public CsrFuApplyTask(BtCsrLegacyProduct btCsrLegacyProduct) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
    }

    @Override
    public Void call() throws Exception {
        // The boolean outcome is the only check; on success the task returns null, so no device
        // reply reaches the caller.
        if(!btCsrLegacyProduct.csrFuApply()){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Csr command Failed");
        }
        return null;
    }
}
