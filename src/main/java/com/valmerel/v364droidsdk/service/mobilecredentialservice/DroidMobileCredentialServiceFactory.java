/*
 * Wires the mobile credential services together around one scan manager. The constructor builds
 * each shared dependency once: a V364 factory, a product factory, a user identity, a task
 * executor, a firmware update service and one credential service. createMobileCredentialService
 * returns that same credential instance on every call. The connected-lock, user-command and
 * Hermes-command methods build a new object on each call, and each reuses the shared executor and
 * scan manager, or the shared identity and key chain.
 */
package com.valmerel.v364droidsdk.service.mobilecredentialservice;

import com.valmerel.v364droidsdk.service.firmwareupdate.DroidFirmwareUpdateService;
import com.valmerel.v364droidsdk.service.firmwareupdate.DroidFirmwareUpdateServiceFactory;
import com.valmerel.v364droidsdk.service.model.DroidMonotonicClock;
import com.valmerel.v364droidsdk.service.model.DroidUserIdentity;
import com.valmerel.v364droidsdk.service.scanservice.DroidScanManagerService;
import com.valmerel.v364sdk.core.model.btproduct.BTProductFactory;
import com.valmerel.v364sdk.core.model.v364.impl.IseoV364Factory;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.impl.MobileTaskExecutor;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileConnLockService;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileCredentialService;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileCredentialServiceFactory;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileHermesCmdService;
import com.valmerel.v364sdk.services.mobilecredentialservice.IMobileUserCmdService;
import com.valmerel.v364sdk.services.scanservice.IScanManagerService;

public class DroidMobileCredentialServiceFactory implements IMobileCredentialServiceFactory {

    /**
     * Built once in the constructor and returned by createMobileCredentialService. It is also
     * passed to every Hermes command service, so all callers work on the same object and state.
     */
    private DroidMobileCredentialService droidMobileCredentialService;
    private DroidFirmwareUpdateService droidFirmwareUpdateService;
    private DroidUserIdentity droidUserIdentity;

    private MobileTaskExecutor mobileTaskExecutor;
    private BTProductFactory btProductFactory;
    private IseoV364Factory iseoV364Factory;

    private DroidScanManagerService droidScanManagerService;

    public DroidMobileCredentialServiceFactory(IScanManagerService scanManagerService) throws V364SdkException {
        // Only the Android scan manager is accepted, because DroidMobileConnLockService takes that
        // concrete type. Any other implementation, null included since instanceof is false for
        // null, fails here with IllegalArgumentException before anything is created.
        if (!(scanManagerService instanceof DroidScanManagerService)) {
            throw new IllegalArgumentException("Scan Manager type isn't correct");
        }
        this.droidScanManagerService = (DroidScanManagerService) scanManagerService;
        this.iseoV364Factory = new IseoV364Factory();
        this.btProductFactory = new BTProductFactory();
        this.droidUserIdentity = new DroidUserIdentity();
        this.mobileTaskExecutor = new MobileTaskExecutor();
        // Built up front so that every Hermes command service receives the same firmware update
        // instance.
        this.droidFirmwareUpdateService = new DroidFirmwareUpdateServiceFactory().createFirmwareUpdateService();
        // The key chain is read from the scan manager once here; the user-command and
        // Hermes-command methods read it again on each call.
        this.droidMobileCredentialService = new DroidMobileCredentialService(mobileTaskExecutor,
                droidScanManagerService.getKeyChain(),
                iseoV364Factory,
                droidUserIdentity,
                new DroidMonotonicClock());
    }

    @Override
    public IMobileCredentialService createMobileCredentialService() {
        return this.droidMobileCredentialService;
    }

    @Override
    public IMobileConnLockService createMobileConnLockService() {
        return new DroidMobileConnLockService(droidScanManagerService, btProductFactory, mobileTaskExecutor);
    }

    @Override
    public IMobileUserCmdService createMobileUserCmdService() {
        return new DroidMobileUserCmdService(droidUserIdentity,
                droidScanManagerService.getKeyChain(),
                mobileTaskExecutor);
    }

    @Override
    public IMobileHermesCmdService createMobileHermesCmdService() {
        return new DroidMobileHermesCmdService(
                droidUserIdentity,
                droidScanManagerService.getKeyChain(),
                mobileTaskExecutor,
                droidFirmwareUpdateService,
                droidMobileCredentialService);
    }
}
