/*
 * Sets up the firmware update service: the product factory goes to the base class constructor,
 * then the constructor fills in the inherited V364 model factory and Base64 codec fields.
 */
package com.valmerel.v364droidsdk.service.firmwareupdate;

import com.valmerel.v364droidsdk.utils.DroidBase64;
import com.valmerel.v364sdk.core.model.btproduct.BTProductFactory;
import com.valmerel.v364sdk.core.model.v364.impl.IseoV364Factory;
import com.valmerel.v364sdk.internal.services.firmwareupdateservice.impl.FirmwareUpdateService;

/**
 * Firmware Update service implementation for Android platform.
 */
public class DroidFirmwareUpdateService extends FirmwareUpdateService {
    public DroidFirmwareUpdateService(BTProductFactory btProductFactory) {
        super(btProductFactory);
        this.v364Factory = new IseoV364Factory();
        this.base64 = new DroidBase64();
    }
}
