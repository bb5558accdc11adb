/*
 * Checks that the V364 answers by making one systemPolling request with the user's key validation
 * UUID and the short value 0. It returns null when the response carries a result code of zero or
 * more. A null response, a negative result code and a PlatformException each become a
 * V364SdkException, with a different error code for each.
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

public class CheckV364ConnectionTask implements Callable<Void> {

    private final static String TAG = "CheckV364ConnectionTask";
    private final Logger logger = Logger.getLogger(TAG);

    private V364 v364;
    private IUserIdentity userIdentity;

    public CheckV364ConnectionTask(V364 v364, IUserIdentity userIdentity) {
        this.v364 = v364;
        this.userIdentity = userIdentity;
    }

    @Override
    public Void call() throws Exception {

        try {
            logger.log(Level.INFO,"Call " + TAG );
            SystemPollingResponse systemPolling = this.v364.getiPlarformApi().systemPolling(this.userIdentity.getKeyValidationUUID(), Short.valueOf("0"));

            // Any negative code counts as a failure. It is passed to V364ApiErrorCodeMapper, and
            // the server's message is kept as the exception text.
            if (systemPolling == null || systemPolling.getResCode() < 0){
                if (systemPolling == null){
                    throw new V364SdkException(V364SdkErrorCode.V364_API_EMPTY_RESPONSE, "Empty response");
                }else{
                    throw new V364SdkException(V364ApiErrorCodeMapper.getV364ErrorCode(systemPolling.getResCode()),systemPolling.getMessage());
                }
            }else{
                return null;
            }

        } catch (PlatformException e) {
            // Every PlatformException, whatever its cause, is reported as HTTP_UNREACHABLE, and
            // the original exception is not attached.
            throw new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE,"V364 unreachable");
        }
    }
}
