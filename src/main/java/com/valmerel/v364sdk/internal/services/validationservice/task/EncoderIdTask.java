/*
 * Reads the V364 encoder id with one systemPolling call, using the user's key validation UUID and
 * the short value 0. A result code of zero or more returns the id, and a negative code throws the
 * mapped V364SdkException with the server's message. A null response throws
 * V364_API_EMPTY_RESPONSE, and a PlatformException becomes HTTP_UNREACHABLE.
 */
package com.valmerel.v364sdk.internal.services.validationservice.task;

import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.response.SystemPollingResponse;
import com.valmerel.v364sdk.internal.exception.V364ApiErrorCodeMapper;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EncoderIdTask implements Callable<Integer> {

    private final static String TAG = "EncoderIdTask";
    private final Logger logger = Logger.getLogger(TAG);

    private V364 v364;
    private IUserIdentity userIdentity;

    public EncoderIdTask(V364 v364, IUserIdentity userIdentity) {
        this.v364 = v364;
        this.userIdentity = userIdentity;
    }

    @Override
    public Integer call() throws Exception {
        try {
            logger.log(Level.INFO,"Call " + TAG );
            SystemPollingResponse systemPolling = this.v364.getiPlarformApi().systemPolling(this.userIdentity.getKeyValidationUUID(), Short.valueOf("0"));

            // Success and the id both come from the same response, so the id is returned only when
            // that response's result code is zero or more.
            if (systemPolling != null && systemPolling.getResCode() >= 0){
                return systemPolling.getEncoderId();
            }
            if (systemPolling != null && systemPolling.getResCode() < 0){
                // V364 ERROR
                throw new V364SdkException(V364ApiErrorCodeMapper.getV364ErrorCode(systemPolling.getResCode()),systemPolling.getMessage());
            }
            // Reached only when systemPolling returned null, because both non-null cases have
            // already returned or thrown above.
            throw new V364SdkException(V364SdkErrorCode.V364_API_EMPTY_RESPONSE, "Empty response");
        } catch (PlatformException e) {
            throw new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE, "V364 unreachable");
        }
    }
}
