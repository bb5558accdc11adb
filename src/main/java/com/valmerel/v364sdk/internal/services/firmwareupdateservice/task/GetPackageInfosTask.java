/*
 * Fetches the list of available firmware packages from the platform API and converts each entry to
 * IPackageInfo. Unreachable platforms and negative result codes become V364SdkException, as in
 * GetFirmwareFileTask.
 */
package com.valmerel.v364sdk.internal.services.firmwareupdateservice.task;

import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.response.PackageInfoResponse;
import com.valmerel.v364sdk.internal.exception.V364ApiErrorCodeMapper;
import com.valmerel.v364sdk.internal.services.firmwareupdateservice.model.codec.PackageInfoCodec;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IPackageInfo;

import java.util.concurrent.Callable;

public class GetPackageInfosTask implements Callable<IPackageInfo[]> {

    private V364 v364;

    public GetPackageInfosTask(V364 v364) {
        this.v364 = v364;
    }

    @Override
    public IPackageInfo[] call() throws Exception {
        PackageInfoResponse response;
        try {
            response = v364.getiPlarformApi().getPackageInfoResponse();
        } catch (PlatformException e) {
            throw new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE, "V364 unreachable");
        }
        if (response.getResCode() < 0) {
            throw new V364SdkException(V364ApiErrorCodeMapper.getV364ErrorCode(response.getResCode()), response.getMessage());
        }
        // The result has the same length and order as the response array; an empty response gives
        // an empty array rather than null.
        IPackageInfo [] iPackageInfos = new IPackageInfo[response.getPackageInfos().length];
        PackageInfoCodec codec = new PackageInfoCodec();
        for (int i = 0; i < response.getPackageInfos().length; i++) {
            iPackageInfos[i] = codec.encode(response.getPackageInfos()[i]);
        }
        return iPackageInfos;
    }
}
