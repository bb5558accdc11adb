/*
 * Asks the platform server at a given address for its version string. The V364 client is obtained
 * from the factory in the constructor, so a failure there surfaces at construction, while call
 * performs the request and turns both negative result codes and platform exceptions into
 * V364SdkException.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.model.v364.V364Factory;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.response.SystemGetVersionResponse;
import com.valmerel.v364sdk.internal.exception.V364ApiErrorCodeMapper;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class GetServerVersionTask implements Callable<String> {

    private V364 v364;
    private String address;

    public GetServerVersionTask(V364Factory v364Factory, String address) throws PlatformException {
        this.address = address;
        v364 = v364Factory.getV364(address);
    }

    @Override
    public String call() throws Exception {
        try {
            SystemGetVersionResponse systemGetVersionResponse = v364.getiPlarformApi().systemGetVersion();
            // Negative result codes are translated into SDK error codes by V364ApiErrorCodeMapper;
            // a code of zero or above returns the version.
            if (systemGetVersionResponse.getResCode() < 0) {
                throw new V364SdkException(V364ApiErrorCodeMapper.getV364ErrorCode(systemGetVersionResponse.getResCode()), "Error on version request");
            }
            return systemGetVersionResponse.getVersion();
        } catch (PlatformException e) {
            throw new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE, e.getMessage());
        }
    }
}
