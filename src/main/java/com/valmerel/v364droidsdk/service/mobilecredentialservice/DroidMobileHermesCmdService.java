/*
 * Creates the Hermes command service by storing the task executor, user identity, key chain,
 * firmware update service and credential service in inherited fields. The credential service
 * factory builds it from its shared firmware and credential instances. So each Hermes command
 * service that factory returns works on the same credential service that
 * createMobileCredentialService hands out.
 */
package com.valmerel.v364droidsdk.service.mobilecredentialservice;

import com.valmerel.v364droidsdk.service.firmwareupdate.DroidFirmwareUpdateService;
import com.valmerel.v364droidsdk.service.model.DroidUserIdentity;
import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.impl.MobileHermesCmdService;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.impl.MobileTaskExecutor;

public class DroidMobileHermesCmdService extends MobileHermesCmdService {
    public DroidMobileHermesCmdService(DroidUserIdentity userIdentity,
                                       IKeyChain keyChain,
                                       MobileTaskExecutor mobileTaskExecutor,
                                       DroidFirmwareUpdateService droidFirmwareUpdateService,
                                       DroidMobileCredentialService droidMobileCredentialService){
        this.mobileTaskExecutor = mobileTaskExecutor;
        this.userIdentity = userIdentity;
        this.keyChain = keyChain;
        this.firmwareUpdateService = droidFirmwareUpdateService;
        this.mobileCredentialService = droidMobileCredentialService;
    }
}
