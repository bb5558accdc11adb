/*
 * Fetches a version string from the platform server through its package-name request, in the same
 * pattern as the server version task: the V364 client is resolved from the factory at
 * construction, and call sends the request, maps negative result codes through
 * V364ApiErrorCodeMapper, and reports platform exceptions as HTTP_UNREACHABLE.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.model.v364.V364Factory;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.response.SystemGetPackageNameResponse;
import com.valmerel.v364sdk.internal.exception.V364ApiErrorCodeMapper;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class GetSolutionVersionTask implements Callable<String> {

    private V364 v364;
    private String address;

    public GetSolutionVersionTask(V364Factory v364Factory, String address) throws PlatformException {
        this.address = address;
        v364 = v364Factory.getV364(address);
    }

    @Override
    public String call() throws Exception {
        try {
            SystemGetPackageNameResponse systemGetPackageNameResponse = v364.getiPlarformApi().systemGetPackageName();
            if (systemGetPackageNameResponse.getResCode() < 0) {
                throw new V364SdkException(V364ApiErrorCodeMapper.getV364ErrorCode(systemGetPackageNameResponse.getResCode()), "Error on version request");
            }
            // The returned string is the response's version field.
            return systemGetPackageNameResponse.getVersion();
        } catch (PlatformException e) {
            throw new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE, e.getMessage());
        }
    }
}
