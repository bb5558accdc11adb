/*
 * Issues a CSR system reset as a Callable whose only outcomes are success or a BT_CMD_FAILED
 * exception.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class CsrSysResetTask implements Callable<Void> {
    private BtCsrLegacyProduct btCsrLegacyProduct;
    public CsrSysResetTask(BtCsrLegacyProduct btCsrLegacyProduct) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
    }

    @Override
    public Void call() throws Exception {
        // The reset reply is only tested for null; a non-null reply of any content counts as
        // success and is discarded.
        if (btCsrLegacyProduct.csrSysReset() == null) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED,
                    "Csr command Failed");
        }
        return null;
    }
}
