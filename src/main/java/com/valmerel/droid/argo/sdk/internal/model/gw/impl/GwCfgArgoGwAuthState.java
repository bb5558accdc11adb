/*
 * Exposes the gateway's authentication state through the SDK interface by delegating to the
 * wrapped library object, which the base wrapper class holds as wrappedEntity.
 */
package com.valmerel.droid.argo.sdk.internal.model.gw.impl;

import com.valmerel.droid.argo.sdk.api.model.gw.ArgoGwAuthState;
import com.valmerel.droid.argo.sdk.internal.model.core.AbstractArgoModelForeignEntityWrapper;
import com.valmerel.io.gwcfg.core.model.auth.GwCfgAuthState;

class GwCfgArgoGwAuthState extends AbstractArgoModelForeignEntityWrapper<GwCfgAuthState> implements ArgoGwAuthState {

    protected GwCfgArgoGwAuthState(GwCfgAuthState foreignEntity) throws IllegalArgumentException {
        super(foreignEntity);
    }

    @Override
    public boolean isAuthenticated() {
        return wrappedEntity.isAuthenticated();
    }
}
