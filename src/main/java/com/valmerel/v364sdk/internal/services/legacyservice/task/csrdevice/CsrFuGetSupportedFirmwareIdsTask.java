/*
 * Fetches the list of supported firmware ids from a BtCsrLegacyProduct as a Callable, failing with
 * BT_CMD_FAILED when the product returns null.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class CsrFuGetSupportedFirmwareIdsTask implements Callable<ArrayList<byte[]>> {

    private BtCsrLegacyProduct btCsrLegacyProduct;

    public CsrFuGetSupportedFirmwareIdsTask(BtCsrLegacyProduct btCsrLegacyProduct) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
    }

    @Override
    public ArrayList<byte[]> call() throws Exception {
        ArrayList<byte[]> supportedFirmwareIds = this.btCsrLegacyProduct.csrFuGetSupportedFirmwareIds();
        // An empty list is not null and so counts as success; the list is returned exactly as the
        // product produced it.
        if(supportedFirmwareIds == null){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Csr command Failed");
        }
        return supportedFirmwareIds;
    }
}
