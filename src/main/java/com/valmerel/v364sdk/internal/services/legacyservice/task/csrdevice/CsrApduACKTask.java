/*
 * Runs the acknowledgement call on a BtCsrLegacyProduct as a Callable so it can be submitted to an
 * executor; it returns null and checks no result from the product.
 */
package com.valmerel.v364sdk.internal.services.legacyservice.task.csrdevice;

import com.valmerel.v364sdk.core.model.btproduct.legacy.BtCsrLegacyProduct;

import java.util.concurrent.Callable;

public class CsrApduACKTask implements Callable<Void> {

    private BtCsrLegacyProduct btCsrLegacyProduct;

    public CsrApduACKTask(BtCsrLegacyProduct btCsrLegacyProduct) {
        this.btCsrLegacyProduct = btCsrLegacyProduct;
    }

    @Override
    public Void call() throws Exception {
        this.btCsrLegacyProduct.csrApduACK();
        return null;
    }
}
