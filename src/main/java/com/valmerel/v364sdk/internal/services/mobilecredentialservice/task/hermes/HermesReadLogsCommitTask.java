/*
 * Sends the Hermes read-logs-commit command to a lock and fails if the lock reports an error. The
 * constructor accepts any ILock but keeps it only if it is an IseoLock, so a wrong lock type is
 * rejected before any command is built. call() encodes a request that carries only the
 * credential's maintenance gate signature, sends it in one exchange, decodes the generic Hermes
 * response and returns null on success.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.ReadLogsCommitRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.ReadLogsCommitRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.HermesResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import java.util.concurrent.Callable;

public class HermesReadLogsCommitTask implements Callable<Void> {

    private IseoLock lock;
    private MobileCredential mobileCredential;

    /**
     * Throws SDK_INTERNAL_ERROR for any lock that is not an IseoLock, so the cast below cannot
     * fail.
     */
    public HermesReadLogsCommitTask(MobileCredential mobileCredential, ILock lock) throws V364SdkException {
        if (!(lock instanceof IseoLock))
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, "ILock class is not correct");
        this.lock = (IseoLock) lock;
        this.mobileCredential = mobileCredential;
    }

    @Override
    public Void call() throws Exception {
        // Construction de la requête
        ReadLogsCommitRequest request = new ReadLogsCommitRequest(mobileCredential.getMaintGateSignatureRawData());
        ReadLogsCommitRequestCodec codec = new ReadLogsCommitRequestCodec();
        byte[] requestToSend = codec.encode(request);

        // Envoi de la commande Hermes
        byte[] rawResponse = lock.sendHermesCommand(HermesCommand.READ_LOGS_COMMIT, requestToSend);

        // Lecture de la réponse
        HermesResponseCodec hermesResponseCodec = new HermesResponseCodec();
        HermesResponse response = hermesResponseCodec.decode(rawResponse);
        // Only a negative result counts as failure; zero and positive results are both treated as
        // success.
        if (response.getResult() < 0) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Cmd Hermes failed, result: " + response.getResult());
        }
        return null;
    }
}
