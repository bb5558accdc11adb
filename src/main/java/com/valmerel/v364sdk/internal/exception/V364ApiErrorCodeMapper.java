/*
 * Static mapping only, with a private constructor blocking instances.
 */
package com.valmerel.v364sdk.internal.exception;

import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;

/**
 * Maps the negative result codes of V364 server replies to SDK error codes.
 */
public class V364ApiErrorCodeMapper {

    /**
     * The code the web service client reports when a reply carried no result code, or could not
     * be read at all.
     */
    public static final int RES_CODE_NO_RESULT = -1;

    private V364ApiErrorCodeMapper() {
    }

    /**
     * A reply without a result code is an empty response; every other negative code is a failed
     * command.
     */
    public static V364SdkErrorCode getV364ErrorCode(int resCode) {
        // For example, -1 gives V364_API_EMPTY_RESPONSE, while -3 or any other value gives
        // V364_API_CMD_FAILED, since only -1 is tested.
        if (resCode == RES_CODE_NO_RESULT) {
            return V364SdkErrorCode.V364_API_EMPTY_RESPONSE;
        }
        return V364SdkErrorCode.V364_API_CMD_FAILED;
    }
}
