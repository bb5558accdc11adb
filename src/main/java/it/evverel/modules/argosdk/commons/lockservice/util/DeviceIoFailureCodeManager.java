/*
 * Static helpers that turn each SDK's failure code into a DeviceIoFailureCode by building a name
 * and searching the enum for it.
 */
package it.evverel.modules.argosdk.commons.lockservice.util;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoFailureCode;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.user.state.ErrorCode;

import it.evverel.modules.argosdk.commons.lockservice.enums.DeviceIoFailureCode;

/**
 * Maps the failure codes of the lock SDKs to DeviceIoFailureCode by name: Argo codes keep their
 * name, V364 SDK codes get the MC_ prefix and V364 lock codes the VEGA_ prefix. A null code, or one
 * without a counterpart (such as the lock's SUCCESS), gives GENERIC_ERROR.
 */
public final class DeviceIoFailureCodeManager {

    /**
     * The constructor is private, so the class cannot be instantiated and only its static methods
     * are used.
     */
    private DeviceIoFailureCodeManager() {
    }

    public static DeviceIoFailureCode createFromArgoIOFailureCode(ArgoDeviceIoFailureCode failureCode) {
        return fromName(failureCode == null ? null : failureCode.name());
    }

    public static DeviceIoFailureCode createFromMobileCredentialErrorCode(V364SdkErrorCode errorCode) {
        // The SDK name gets the MC_ prefix, and it matches only if DeviceIoFailureCode declares
        // exactly that prefixed name.
        return fromName(errorCode == null ? null : "MC_" + errorCode.name());
    }

    public static DeviceIoFailureCode createFromVegaErrorCode(ErrorCode errorCode) {
        // For example, ErrorCode.GENERICERROR is looked up as VEGA_GENERICERROR and matches only
        // if DeviceIoFailureCode declares that name.
        return fromName(errorCode == null ? null : "VEGA_" + errorCode.name());
    }

    /**
     * A linear scan over all constants; a null name never equals any of them, so it ends at
     * GENERIC_ERROR.
     */
    private static DeviceIoFailureCode fromName(String name) {
        for (DeviceIoFailureCode code : DeviceIoFailureCode.values()) {
            if (code.name().equals(name)) {
                return code;
            }
        }
        // Fallback for a null name and for names with no matching constant.
        return DeviceIoFailureCode.GENERIC_ERROR;
    }
}
