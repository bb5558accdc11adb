/*
 * Presents a BtDeviceAddress as an ArgoGwBtAddress, taking both the text form and the raw bytes
 * from the wrapped address.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwBtAddress;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.btle.api.core.BtDeviceAddress;

class GwCfgArgoGwBtAddress extends AbstractArgoModelForeignEntityWrapper<BtDeviceAddress> implements ArgoGwBtAddress {

    protected GwCfgArgoGwBtAddress(BtDeviceAddress foreignEntity) throws IllegalArgumentException {
        super(foreignEntity);
    }

    @Override
    public String getAsHexString() {
        return wrappedEntity.toString();
    }

    @Override
    public byte[] getAsByteArr() {
        // The bytes come from the address data's toArray on each call.
        return wrappedEntity.getData().toArray();
    }
}
