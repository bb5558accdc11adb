/*
 * Fetches the supported mode codes from a BtCsrLegacyProduct as a Callable, throwing BT_CMD_FAILED
 * when the product returns null.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class CsrFuGetSupportedModeTask implements Callable<int[]> {

    private BtCsrLegacyProduct btCsrLegacyProduct;

    public CsrFuGetSupportedModeTask(BtCsrLegacyProduct btCsrLegacyProduct) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
    }

    @Override
    public int[] call() throws Exception {
        int[] supportedFirmwareUpgradeModes = btCsrLegacyProduct.csrFuGetSupportedMode();
        // Null is the only failure case; an empty array passes through as a valid result.
        if(supportedFirmwareUpgradeModes == null){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Csr command Failed");
        }
        return supportedFirmwareUpgradeModes;
    }
}
