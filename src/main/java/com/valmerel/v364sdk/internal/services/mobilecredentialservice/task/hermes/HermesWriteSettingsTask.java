/*
 * Writes a credential's maintenance gate settings to a lock over the Hermes command channel and
 * fails if the lock reports an error. The constructor checks and narrows the lock, and call then
 * builds a request from the credential, encodes it, sends it as a write-settings command, decodes
 * the reply and checks its result code.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.WriteSettingsRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.WriteSettingsRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.HermesResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import java.util.concurrent.Callable;

public class HermesWriteSettingsTask implements Callable<Void> {

    private IseoLock lock;
    private MobileCredential mobileCredential;

    public HermesWriteSettingsTask(MobileCredential mobileCredential, ILock lock) throws V364SdkException {
        // Only an IseoLock can send Hermes commands, so any other ILock, null included, is
        // rejected here with an internal error before any field is set.
        if (!(lock instanceof IseoLock)) {
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, "ILock class is not correct");
        }
        this.lock = (IseoLock) lock;
        this.mobileCredential = mobileCredential;
    }

    @Override
    public Void call() throws Exception {
        // All three request fields are read from the credential when call runs, not when the task
        // is constructed.
        WriteSettingsRequest hermesWriteSettingsRequest = new WriteSettingsRequest(
                mobileCredential.getMaintGateSignatureRawData(),
                mobileCredential.getMaintGateSettingsRawData(),
                mobileCredential.getMaintGateSettingsIdx());

        byte[] request = new WriteSettingsRequestCodec().encode(hermesWriteSettingsRequest);
        byte[] hermesWriteSettingsResponse = lock.sendHermesCommand(HermesCommand.WRITE_SETTINGS, request);
        HermesResponse hermesGateSettings = new HermesResponseCodec().decode(hermesWriteSettingsResponse);
        // Any negative result is a failure and is reported with the raw code; zero and positive
        // results count as success and the task returns null.
        if (hermesGateSettings.getResult() < 0) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Cmd Hermes failed, result: " + hermesGateSettings.getResult());
        }
        return null;
    }
}
