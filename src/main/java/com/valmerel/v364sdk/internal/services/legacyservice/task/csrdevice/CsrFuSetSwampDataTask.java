/*
 * Calls csrFuSetSwampData on a BtCsrLegacyProduct as a Callable with the stored flag and segment
 * size, treating a null result as a failed command.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class CsrFuSetSwampDataTask implements Callable<Void> {

    private BtCsrLegacyProduct btCsrLegacyProduct;
    private boolean useSwampArea;
    /**
     * Stored as given and passed unchanged with useSwampArea; nothing here checks it.
     */
    private long appSegmentSize;

    public CsrFuSetSwampDataTask(BtCsrLegacyProduct btCsrLegacyProduct, boolean useSwampArea, long appSegmentSize) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
        this.useSwampArea = useSwampArea;
        this.appSegmentSize = appSegmentSize;
    }

    @Override
    public Void call() throws Exception {
        // Any non-null value counts as success and is discarded, since the task returns null.
        if(btCsrLegacyProduct.csrFuSetSwampData(this.useSwampArea, this.appSegmentSize) == null){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Csr command Failed");
        }
        return null;
    }
}
