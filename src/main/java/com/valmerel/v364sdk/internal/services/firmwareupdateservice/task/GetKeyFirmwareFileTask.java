/*
 * Asks the platform for key firmware through a system remote request keyed by the user's key
 * validation UUID and the requested key version, then converts the returned file to the SDK type.
 * Platform errors map to HTTP_UNREACHABLE and SDK exceptions map to SDK_CONTEXT_ERROR, both
 * keeping the original message.
 */
package com.valmerel.v364sdk.internal.services.firmwareupdateservice.task;

import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.response.RemoteRequestResponse;
import com.valmerel.v364sdk.internal.services.firmwareupdateservice.model.codec.FirmwareFileCodec;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.firmwareupdateservice.model.IFirmwareFile;

import java.util.concurrent.Callable;

public class GetKeyFirmwareFileTask implements Callable<IFirmwareFile> {

    private V364 v364;

    private String keyVersion;

    private IUserIdentity userIdentity;

    public GetKeyFirmwareFileTask(V364 v364, IUserIdentity userIdentity, String keyVersion) {
        this.v364 = v364;
        this.keyVersion = keyVersion;
        this.userIdentity = userIdentity;
    }

    @Override
    public IFirmwareFile call() throws Exception {
        RemoteRequestResponse response;
        try {
            // The middle argument is always an empty string; only the UUID and keyVersion vary
            // between calls.
            response = v364.getiPlarformApi().systemRemoteRequest(userIdentity.getKeyValidationUUID(), "", keyVersion);
        } catch (V364SdkException ex) {
            // Any V364SdkException raised while building the request, for example when obtaining
            // the UUID, is re-thrown with SDK_CONTEXT_ERROR, so its original error code is lost.
            throw new V364SdkException(V364SdkErrorCode.SDK_CONTEXT_ERROR, ex.getMessage());
        } catch (PlatformException e) {
            throw new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE, e.getMessage());
        }
        FirmwareFileCodec firmwareFileCodec = new FirmwareFileCodec();
        return firmwareFileCodec.encode(response.getFirmwareFile());
    }
}
