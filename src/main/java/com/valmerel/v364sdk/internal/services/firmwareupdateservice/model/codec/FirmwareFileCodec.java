/*
 * Converts firmware files between the platform's CoreFirmwareFile and the SDK's IFirmwareFile by
 * copying name, MD5 and data unchanged. encode turns a platform object into an SDK object, and
 * decode turns an SDK object back into a platform object.
 */
package com.valmerel.v364sdk.internal.services.firmwareupdateservice.model.codec;

import com.valmerel.v364sdk.core.platformservice.model.CoreFirmwareFile;
import com.valmerel.v364sdk.internal.services.firmwareupdateservice.model.impl.FirmwareFile;
import com.valmerel.v364sdk.internal.utils.CoreCodec;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareFile;

public class FirmwareFileCodec implements CoreCodec<CoreFirmwareFile, IFirmwareFile> {

    @Override
    public IFirmwareFile encode(CoreFirmwareFile coreMessage) {
        // Arguments go in name, MD5, data order, which is the order the FirmwareFile constructor
        // expects.
        return new FirmwareFile(coreMessage.getName(), coreMessage.getMD5(), coreMessage.getData());
    }

    @Override
    public CoreFirmwareFile decode(IFirmwareFile sdkMessage) {
        return new CoreFirmwareFile(sdkMessage.getName(), sdkMessage.getMD5(), sdkMessage.getData());
    }
}
