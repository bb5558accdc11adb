/*
 * Creates the legacy service by storing the given product factory in the inherited field; nothing
 * else is set up here.
 */
package com.valmerel.v364droidsdk.service.legacyservice;

import com.valmerel.v364sdk.core.model.btproduct.BTProductFactory;
import com.valmerel.v364sdk.internal.services.legacyservice.impl.LegacyService;

public class DroidLegacyService extends LegacyService {
    public DroidLegacyService(BTProductFactory btProductFactory){
        this.btProductFactory = btProductFactory;
    }
}
