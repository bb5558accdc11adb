/*
 * Sends the Hermes reset-to-factory command to a lock and fails if the lock reports an error. The
 * constructor keeps the lock only if it is an IseoLock. call() builds one request from two pieces
 * of the credential's maintenance data, the gate signature and the reset data. It sends that
 * request in one exchange and checks only the sign of the decoded result, returning null when it
 * is not negative.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.ResetToFactoryRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.ResetToFactoryRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.HermesResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import java.util.concurrent.Callable;

public class HermesResetToFactoryTask implements Callable<Void> {

    private IseoLock lock;
    private MobileCredential mobileCredential;

    /**
     * Rejects any lock that is not an IseoLock with SDK_INTERNAL_ERROR before storing anything.
     */
    public HermesResetToFactoryTask(MobileCredential mobileCredential, ILock lock) throws V364SdkException {
        if (!(lock instanceof IseoLock))
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, "ILock class is not correct");
        this.lock = (IseoLock) lock;
        this.mobileCredential = mobileCredential;
    }

    @Override
    public Void call() throws Exception {
        // Construction de la requête
        ResetToFactoryRequest request = new ResetToFactoryRequest(mobileCredential.getMaintGateSignatureRawData(), mobileCredential.getMaintGateResetRawData());
        ResetToFactoryRequestCodec codec = new ResetToFactoryRequestCodec();
        byte[] requestToSend = codec.encode(request);

        // Envoi de la commande Hermes
        byte[] rawResponse = lock.sendHermesCommand(HermesCommand.RESET_TO_FACTORY, requestToSend);

        // Lecture de la réponse
        HermesResponseCodec hermesResponseCodec = new HermesResponseCodec();
        HermesResponse response = hermesResponseCodec.decode(rawResponse);
        // A negative result throws BT_CMD_FAILED with the lock's code in the message; any other
        // value completes the task.
        if (response.getResult() < 0) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Cmd Hermes failed, result: " + response.getResult());
        }
        return null;
    }
}
