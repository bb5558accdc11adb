/*
 * Builds a DroidFirmwareUpdateService on each call, giving every service a fresh BTProductFactory;
 * the factory itself keeps no state.
 */
package com.valmerel.v364droidsdk.service.firmwareupdate;

import com.valmerel.v364sdk.core.model.btproduct.BTProductFactory;

/**
 * Creates the firmware update service of the Android platform.
 */
public class DroidFirmwareUpdateServiceFactory {

    /**
     * @return a new service with its own product factory
     */
    public DroidFirmwareUpdateService createFirmwareUpdateService() {
        return new DroidFirmwareUpdateService(new BTProductFactory());
    }
}
