/*
 * Sends the Hermes update-firmware command to a lock with a firmware type and data size chosen by
 * the caller, then fails if the lock reports an error. The request built here holds the gate
 * signature and these two integers; no firmware bytes pass through this task. The constructor
 * accepts only an IseoLock. call() encodes the request, sends it in one exchange and checks the
 * sign of the decoded result.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.UpdateFirmwareRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.UpdateFirmwareRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.HermesResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import java.util.concurrent.Callable;

public class HermesUpdateFimwareTask implements Callable<Void> {

    private IseoLock lock;
    private MobileCredential mobileCredential;
    /**
     * Passed to the request exactly as given; this task does not check its range.
     */
    private int type;
    /**
     * Passed through unchanged alongside the type; the task does no size check of its own.
     */
    private int fwDataSize;

    public HermesUpdateFimwareTask(MobileCredential mobileCredential, ILock lock, int type, int fwDataSize) throws V364SdkException {
        if (!(lock instanceof IseoLock))
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, "ILock class is not correct");
        this.lock = (IseoLock) lock;
        this.mobileCredential = mobileCredential;
        this.type = type;
        this.fwDataSize = fwDataSize;
    }

    @Override
    public Void call() throws Exception {
        // Construction de la requête
        UpdateFirmwareRequest request = new UpdateFirmwareRequest(mobileCredential.getMaintGateSignatureRawData(), type, fwDataSize);
        UpdateFirmwareRequestCodec codec = new UpdateFirmwareRequestCodec();
        byte[] requestToSend = codec.encode(request);
        // Envoi de la commande Hermes
        byte[] rawResponse = lock.sendHermesCommand(HermesCommand.UPDATE_FIRMWARE, requestToSend);
        // Lecture de la réponse
        HermesResponseCodec hermesResponseCodec = new HermesResponseCodec();
        HermesResponse response = hermesResponseCodec.decode(rawResponse);
        // A negative result throws BT_CMD_FAILED; zero or positive completes the task with null.
        if (response.getResult() < 0) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Cmd Hermes failed, result: " + response.getResult());
        }
        return null;
    }
}
