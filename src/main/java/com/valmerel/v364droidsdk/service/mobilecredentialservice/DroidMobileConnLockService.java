/*
 * Creates the connected-lock service by storing the scan manager, product factory and task
 * executor in fields inherited from the base class. The credential service factory passes in the
 * same executor and scan manager it gives its other services, so these objects are shared, not
 * built per service.
 */
package com.valmerel.v364droidsdk.service.mobilecredentialservice;

import com.valmerel.v364droidsdk.service.scanservice.DroidScanManagerService;
import com.valmerel.v364sdk.core.model.btproduct.BTProductFactory;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.impl.MobileConnLockService;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.impl.MobileTaskExecutor;

public class DroidMobileConnLockService extends MobileConnLockService {
    public DroidMobileConnLockService(DroidScanManagerService scanManagerService,
                                      BTProductFactory btProductFactory,
                                      MobileTaskExecutor mobileTaskExecutor){
        this.scanManagerService = scanManagerService;
        this.mobileTaskExecutor = mobileTaskExecutor;
        this.btProductFactory = btProductFactory;
    }
}
