/*
 * Downloads one firmware file, named by a package descriptor, from the platform API and converts
 * it to the SDK type. Two kinds of failure are told apart: a transport-level PlatformException
 * becomes HTTP_UNREACHABLE, and a negative result code in a delivered response is mapped to an SDK
 * error code. Only a non-negative result reaches the codec.
 */
package com.valmerel.v364sdk.internal.services.firmwareupdateservice.task;

import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.response.FirmwareFileResponse;
import com.valmerel.v364sdk.internal.exception.V364ApiErrorCodeMapper;
import com.valmerel.v364sdk.internal.services.firmwareupdateservice.model.codec.FirmwareFileCodec;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareFile;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IPackageInfo;

import java.util.concurrent.Callable;

public class GetFirmwareFileTask implements Callable<IFirmwareFile> {

    private V364 v364;

    private IPackageInfo packageInfo;

    public GetFirmwareFileTask(V364 v364, IPackageInfo info) {
        this.v364 = v364;
        this.packageInfo = info;
    }

    @Override
    public IFirmwareFile call() throws Exception {
        FirmwareFileResponse response;
        try {
            // The package name is the only lookup key, so an IPackageInfo from GetPackageInfosTask
            // can be passed directly.
            response = v364.getiPlarformApi().getFirmwareFile(packageInfo.getName());
        } catch (PlatformException e) {
            // The original exception message is dropped; callers only see the fixed "V364
            // unreachable" text.
            throw new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE, "V364 unreachable");
        }
        // Zero and positive codes count as success; only negative codes are errors, and they keep
        // the server's message.
        if (response.getResCode() < 0) {
            throw new V364SdkException(V364ApiErrorCodeMapper.getV364ErrorCode(response.getResCode()), response.getMessage());
        }
        FirmwareFileCodec firmwareFileCodec = new FirmwareFileCodec();
        return firmwareFileCodec.encode(response.getFirmwareFile());
    }
}
