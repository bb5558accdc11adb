/*
 * Wraps the CSR max-payload-size query in a Callable so it can be submitted to an executor and
 * awaited.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class CsrSysGetMaxPayloadSizeTask implements Callable<Integer> {
    private BtCsrLegacyProduct btCsrLegacyProduct;
    public CsrSysGetMaxPayloadSizeTask(BtCsrLegacyProduct btCsrLegacyProduct) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
    }

    @Override
    public Integer call() throws Exception {
        int res = btCsrLegacyProduct.csrSysGetMaxPayloadSize();
        // A zero or negative size counts as a failed command, so a caller only ever receives a
        // positive size: 0 or -1 throws BT_CMD_FAILED, while 20 is returned boxed.
        if (res <= 0) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED,
                    "Csr command Failed");
        }
        return res;
    }
}
