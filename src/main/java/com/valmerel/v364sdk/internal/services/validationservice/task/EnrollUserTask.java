/*
 * Enrolls a user on the V364 in two steps. First it sends a systemRemoteInit with the key
 * validation UUID and user name, adding regCode when one is given. Then it makes a systemPolling
 * call with the short value 0 to confirm that the system answers. A negative result code at either
 * step becomes a mapped V364SdkException, and a null polling response becomes
 * V364_API_EMPTY_RESPONSE. A PlatformException from either call becomes HTTP_UNREACHABLE, and the
 * task returns null only when both steps succeed.
 */
package com.valmerel.v364sdk.internal.services.validationservice.task;

import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.response.RemoteInitResponse;
import com.valmerel.v364sdk.core.platformservice.model.response.SystemPollingResponse;
import com.valmerel.v364sdk.internal.exception.V364ApiErrorCodeMapper;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EnrollUserTask implements Callable<Void> {

    private final static String TAG = "EnrollUserTask";
    private final Logger logger = Logger.getLogger(TAG);

    V364 v364;
    IUserIdentity userIdentity;
    /**
     * May be null, and a null value selects the two-argument systemRemoteInit overload so that no
     * registration code is sent.
     */
    String regCode;

    public EnrollUserTask(V364 v364, IUserIdentity userIdentity, String regCode) {
        this.v364 = v364;
        this.userIdentity = userIdentity;
        this.regCode = regCode;
    }

    @Override
    public Void call() throws Exception {

        logger.log(Level.INFO,"Call " + TAG);

        try {
            RemoteInitResponse remoteInitResponse = null;
            if (this.regCode == null){
                remoteInitResponse = this.v364.getiPlarformApi().systemRemoteInit(this.userIdentity.getKeyValidationUUID(), this.userIdentity.getName());
            }else{
                remoteInitResponse = this.v364.getiPlarformApi().systemRemoteInit(this.userIdentity.getKeyValidationUUID(), this.userIdentity.getName(), this.regCode);
            }

            // Checked before polling, so a rejected init stops the task without sending the second
            // request.
            if (remoteInitResponse.getResCode() < 0) {
                // V364 ERROR
                throw new V364SdkException(V364ApiErrorCodeMapper.getV364ErrorCode(remoteInitResponse.getResCode()),remoteInitResponse.getMessage());
            }

            // Runs only after the init has succeeded, and its response alone decides whether
            // enrollment is reported as done.
            SystemPollingResponse systemPolling = this.v364.getiPlarformApi().systemPolling(this.userIdentity.getKeyValidationUUID(), Short.valueOf("0"));

            if (systemPolling != null && systemPolling.getResCode() >= 0){
                return null;
            }
            if (systemPolling != null && systemPolling.getResCode() < 0){
                // V364 ERROR
                throw new V364SdkException(V364ApiErrorCodeMapper.getV364ErrorCode(systemPolling.getResCode()),systemPolling.getMessage());
            }
            // Reached only when polling returned null, since both non-null outcomes exit above.
            throw new V364SdkException(V364SdkErrorCode.V364_API_EMPTY_RESPONSE, "Empty response");
        } catch (PlatformException e) {
            throw new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE, "V364 unreachable");
        }
    }
}
