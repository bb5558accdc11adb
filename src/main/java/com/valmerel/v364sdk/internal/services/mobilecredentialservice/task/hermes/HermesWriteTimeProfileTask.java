/*
 * Writes a credential's maintenance time profiles to a lock through the Hermes command channel and
 * raises an error when the lock rejects them. It follows the write-settings flow: the constructor
 * narrows the lock, and call builds a request from the credential's gate signature, time-profile
 * data and index, encodes it, sends it as a write-time-profile command, decodes the reply and
 * checks the result.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.WriteTimeProfileRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.WriteTimeProfileRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.HermesResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import java.util.concurrent.Callable;

public class HermesWriteTimeProfileTask implements Callable<Void> {
    private IseoLock lock;
    private MobileCredential mobileCredential;
    private Plant plant;


    public HermesWriteTimeProfileTask(MobileCredential mobileCredential, Plant plant, ILock lock) throws V364SdkException {
        // Anything other than an IseoLock, null included, fails here with an internal error,
        // because only that type provides sendHermesCommand.
        if (!(lock instanceof IseoLock)) {
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, "ILock class is not correct");
        }
        this.lock = (IseoLock) lock;
        this.mobileCredential = mobileCredential;
        this.plant = plant;
    }

    @Override
    public Void call() throws Exception {
        // The signature comes from the same credential getter used for settings writes; only the
        // payload and index are specific to time profiles.
        WriteTimeProfileRequest hermesWriteTimeProfileRequest = new WriteTimeProfileRequest(
                mobileCredential.getMaintGateSignatureRawData(),
                mobileCredential.getMaintTimeProfilesRawData(),
                mobileCredential.getMaintTimeProfilesIdx());
        byte[] request = new WriteTimeProfileRequestCodec().encode(hermesWriteTimeProfileRequest);
        byte[] hermesWriteTimeProfileResponse = lock.sendHermesCommand(HermesCommand.WRITE_TIME_PROFILE, request);
        HermesResponse hermesResponseTimeProfile = new HermesResponseCodec().decode(hermesWriteTimeProfileResponse);
        // A negative result from the lock becomes BT_CMD_FAILED carrying that code; zero or above
        // is treated as success.
        if (hermesResponseTimeProfile.getResult() < 0) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Cmd Hermes failed, result: " + hermesResponseTimeProfile.getResult());
        }

        return null;
    }
}
