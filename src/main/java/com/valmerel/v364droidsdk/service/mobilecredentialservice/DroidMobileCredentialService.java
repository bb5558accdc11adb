/*
 * Creates the credential service by storing the task executor, key chain, V364 factory, user
 * identity and monotonic clock in inherited fields. The constructor does no checks, so every
 * argument is kept as passed, null included. The credential service factory builds a single
 * instance and also hands it to each Hermes command service it creates.
 */
package com.valmerel.v364droidsdk.service.mobilecredentialservice;

import com.valmerel.v364droidsdk.service.model.DroidUserIdentity;
import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.model.v364.V364Factory;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.impl.MobileCredentialService;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.impl.MobileTaskExecutor;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.IMonotonicClock;

public class DroidMobileCredentialService extends MobileCredentialService {
    public DroidMobileCredentialService(MobileTaskExecutor mobileTaskExecutor,
                                        IKeyChain keyChain,
                                        V364Factory v364Factory,
                                        DroidUserIdentity droidUserIdentity,
                                        IMonotonicClock monotonicClock){
        this.mobileTaskExecutor = mobileTaskExecutor;
        this.keyChain = keyChain;
        this.v364Factory = v364Factory;
        this.userIdentity = droidUserIdentity;
        this.monotonicClock = monotonicClock;
    }
}
