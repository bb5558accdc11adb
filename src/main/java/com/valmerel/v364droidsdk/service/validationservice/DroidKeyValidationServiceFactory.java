/*
 * Builds a DroidKeyValidationService from a scan manager after checking that it is the Android
 * implementation. It wires in a new IseoV364Factory, a new BTProductFactory and a firmware update
 * service made by DroidFirmwareUpdateServiceFactory. Nothing is cached between calls.
 */
package com.valmerel.v364droidsdk.service.validationservice;

import com.valmerel.v364droidsdk.service.firmwareupdate.DroidFirmwareUpdateServiceFactory;
import com.valmerel.v364droidsdk.service.scanservice.DroidScanManagerService;
import com.valmerel.v364sdk.core.model.btproduct.BTProductFactory;
import com.valmerel.v364sdk.core.model.v364.impl.IseoV364Factory;
import com.valmerel.v364sdk.services.scanservice.IScanManagerService;
import com.valmerel.v364sdk.services.validationservice.IKeyValidationService;

/**
 * Creates the key validation service of the Android platform.
 */
public class DroidKeyValidationServiceFactory {

    /**
     * Like DroidMobileCredentialServiceFactory, only the Android scan manager is accepted. Each
     * call builds a new service with its own firmware update service and factories.
     *
     * @param scanManagerService the scan manager the service finds locks and keys with
     * @return a new key validation service
     * @throws IllegalArgumentException if scanManagerService is not a DroidScanManagerService
     */
    public IKeyValidationService createKeyValidationService(IScanManagerService scanManagerService) {
        // instanceof is also false for null, so a null scan manager throws here as well.
        if (!(scanManagerService instanceof DroidScanManagerService)) {
            throw new IllegalArgumentException("Scan Manager type isn't correct");
        }
        // The cast cannot fail after the check above. Every dependency is newly built, so two
        // services never share a product or V364 factory.
        return new DroidKeyValidationService(new IseoV364Factory(),
                new DroidFirmwareUpdateServiceFactory().createFirmwareUpdateService(),
                (DroidScanManagerService) scanManagerService,
                new BTProductFactory());
    }
}
