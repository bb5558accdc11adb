/*
 * Asks a BtCsrLegacyProduct to enter the given mode through csrFuEnterMode as a Callable, throwing
 * BT_CMD_FAILED when the product returns false.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class CsrFuEnterModeTask implements Callable<Void> {

    private BtCsrLegacyProduct btCsrLegacyProduct;
    /**
     * Passed to the product unchanged; this class does no range check, so any int reaches
     * csrFuEnterMode.
     */
    private int csrFuMode;

    public CsrFuEnterModeTask(BtCsrLegacyProduct btCsrLegacyProduct, int csrFuMode) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
        this.csrFuMode = csrFuMode;
    }

    @Override
    public Void call() throws Exception {
        if(!btCsrLegacyProduct.csrFuEnterMode(this.csrFuMode)){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Csr command Failed");
        }
        return null;
    }
}
