/*
 * Creates the user command service by storing the task executor, user identity and key chain in
 * inherited fields. The credential service factory builds a new one on each call, sharing its
 * executor and identity with the other services.
 */
package com.valmerel.v364droidsdk.service.mobilecredentialservice;

import com.valmerel.v364droidsdk.service.model.DroidUserIdentity;
import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.impl.MobileTaskExecutor;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.impl.MobileUserCmdService;

public class DroidMobileUserCmdService extends MobileUserCmdService{

    public DroidMobileUserCmdService(DroidUserIdentity userIdentity,
                                     IKeyChain keyChain,
                                     MobileTaskExecutor mobileTaskExecutor){
        this.mobileTaskExecutor = mobileTaskExecutor;
        this.userIdentity = userIdentity;
        this.keyChain = keyChain;
    }
}
