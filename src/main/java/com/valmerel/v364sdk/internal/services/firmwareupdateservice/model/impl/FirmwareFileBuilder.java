/*
 * Builds the service-level IFirmwareFile from name, MD5 and data strings by constructing
 * FirmwareFile; each call returns a new object and the builder holds no state.
 */
package com.valmerel.v364sdk.internal.services.firmwareupdateservice.model.impl;

import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareBuilder;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareFile;

public class FirmwareFileBuilder implements IFirmwareBuilder {

    @Override
    public IFirmwareFile build(String name, String md5, String data) {
        return new FirmwareFile(name, md5, data);
    }
}
