/*
 * Presents a library MAC address as an ArgoGwNetMacAddress, which the adapter uses for the BSSIDs
 * of scan results and network info. Both the hex text and the byte array come from the wrapped
 * address.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwNetMacAddress;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.network.GwCfgNetMacAddress;

class GwCfgArgoGwNetMacAddress extends AbstractArgoModelForeignEntityWrapper<GwCfgNetMacAddress> implements ArgoGwNetMacAddress {

    protected GwCfgArgoGwNetMacAddress(GwCfgNetMacAddress foreignEntity) throws IllegalArgumentException {
        super(foreignEntity);
    }

    @Override
    public String getAsHexString() {
        return wrappedEntity.toString();
    }

    @Override
    public byte[] getAsByteArr() {
        return wrappedEntity.getData().toArray();
    }
}
