/*
 * Sends one byte payload to a BtCsrLegacyProduct through csrApduExchage as a Callable, turning a
 * false result into a BT_CMD_FAILED exception and otherwise returning null.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class CsrApduExchangeTask implements Callable<Void> {

    private BtCsrLegacyProduct btCsrLegacyProduct;
    /**
     * Kept as the caller's array reference, so changes made before call runs reach the device.
     */
    private byte[] data;

    public CsrApduExchangeTask(BtCsrLegacyProduct btCsrLegacyProduct, byte[] data) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
        this.data = data;
    }

    @Override
    public Void call() throws Exception {
        // Success carries no data back, since the task's type is Void.
        if(!this.btCsrLegacyProduct.csrApduExchage(data)){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Csr command Failed");
        }
        return null;
    }
}
