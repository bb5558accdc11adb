/*
 * Sends one systemRemoteRequest for the user's key validation UUID, with an empty string and the
 * caller's appValue flag, and returns null once the V364 accepts it. A negative result code
 * becomes a V364SdkException whose code comes from V364ApiErrorCodeMapper. A PlatformException
 * from the request is reported as HTTP_UNREACHABLE.
 */
package com.valmerel.v364sdk.internal.services.validationservice.task;

import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.response.RemoteRequestResponse;
import com.valmerel.v364sdk.internal.exception.V364ApiErrorCodeMapper;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfirmUpdateTask implements Callable<Void> {

    private final static String TAG = "ConfirmUpdateTask";
    private final Logger logger = Logger.getLogger(TAG);

    private V364 v364;
    private IUserIdentity userIdentity;
    /**
     * A boxed flag passed unchanged to systemRemoteRequest, so it is null if the constructor
     * received null.
     */
    private Boolean appValue;

    public ConfirmUpdateTask(V364 v364, IUserIdentity userIdentity, Boolean appValue) {
        this.v364 = v364;
        this.userIdentity = userIdentity;
        this.appValue = appValue;
    }

    @Override
    public Void call() throws Exception {
        try {
            logger.log(Level.INFO,"Call " + TAG );
            RemoteRequestResponse remoteRequestResponse = this.v364.getiPlarformApi().systemRemoteRequest(this.userIdentity.getKeyValidationUUID(), "", appValue);

            // Only negative result codes count as failure, while zero and positive codes fall
            // through to the null return.
            if (remoteRequestResponse.getResCode() < 0) {
                // V364 ERROR
                throw new V364SdkException(V364ApiErrorCodeMapper.getV364ErrorCode(remoteRequestResponse.getResCode()),remoteRequestResponse.getMessage());
            }

            return null;
        } catch (PlatformException e) {
            // network error
            throw new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE, "V364 unreachable");
        }
    }
}
