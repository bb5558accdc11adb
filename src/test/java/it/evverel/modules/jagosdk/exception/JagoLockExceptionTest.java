/*
 * Checks how lock failure codes travel into JagoLockException. An Argo failure delivered through
 * FutureArgoCallback.onFailure comes out of get() as an ExecutionException, and JagoLockException
 * built from it still carries the Argo code. A cause that carries no code gives GENERIC_ERROR. It
 * also checks DeviceIoFailureCodeManager's mapping of V364 and Vega error codes.
 */
package it.evverel.modules.jagosdk.exception;

import static org.junit.Assert.assertEquals;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.state.ErrorCode;

import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;
import it.evverel.modules.argosdk.commons.lockservice.exception.DeviceIOException;
import it.evverel.modules.argosdk.commons.lockservice.util.DeviceIoFailureCodeManager;
import it.evverel.modules.jagosdk.service.smartlock.util.FutureArgoCallback;

import java.util.concurrent.ExecutionException;

import org.junit.Test;

public class JagoLockExceptionTest {

    @Test
    public void lockFailureCodeReachesTheOpenCallerThroughTheFuture() {
        FutureArgoCallback<Void> future = new FutureArgoCallback<>();
        // The Argo code is first converted with DeviceIoFailureCodeManager and then wrapped in
        // DeviceIOException, the way a lock failure reaches the callback.
        future.onFailure(new DeviceIOException(
                DeviceIoFailureCodeManager.createFromArgoIOFailureCode(ArgoDeviceIoFailureCode.CMD_EC_DENIED_PRIVACY)));

        JagoLockException rethrown;
        try {
            future.get();
            throw new AssertionError("the failure was not reported");
        } catch (ExecutionException e) {
            // as the credential service wraps a cause that is not a JagoLockException itself
            rethrown = new JagoLockException(e);
        }

        // The code survives both layers, the ExecutionException and the DeviceIOException inside
        // it, and keeps its Argo value.
        assertEquals(ArgoDeviceIoFailureCode.CMD_EC_DENIED_PRIVACY.getValue(), rethrown.getCode());
        assertEquals(DeviceIoFailureCode.GENERIC_ERROR.getValue(), new JagoLockException(new RuntimeException()).getCode());
    }

    @Test
    public void v364CodesMapByPrefixAndUnknownOnesAreGeneric() {
        assertEquals(DeviceIoFailureCode.MC_V364_API_CMD_FAILED,
                DeviceIoFailureCodeManager.createFromMobileCredentialErrorCode(V364SdkErrorCode.V364_API_CMD_FAILED));
        assertEquals(DeviceIoFailureCode.VEGA_PRIVACYON, DeviceIoFailureCodeManager.createFromVegaErrorCode(ErrorCode.PRIVACYON));
        // SUCCESS is not an error code, so it has no Vega mapping and falls back to GENERIC_ERROR.
        assertEquals(DeviceIoFailureCode.GENERIC_ERROR, DeviceIoFailureCodeManager.createFromVegaErrorCode(ErrorCode.SUCCESS));
    }
}
