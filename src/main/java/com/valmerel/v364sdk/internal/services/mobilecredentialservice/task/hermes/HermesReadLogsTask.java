/*
 * Reads a lock's log records over one or more Hermes READ_LOGS exchanges and converts them into
 * ILockLogRecord objects. call() repeats the request while the lock answers with a page type of 1,
 * and collects each page's raw LogResponse entries in arrival order. The entries are decoded into
 * records only once paging ends. The log mode given at construction is sent unchanged in every
 * request. A negative result on any page aborts the whole read with BT_CMD_FAILED, and pages
 * already received are dropped.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.ReadLogsRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.ReadLogsRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.ReadLogsResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.ReadLogsResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.core.model.btproduct.lock.log.response.LogResponse;
import com.valmerel.v364sdk.internal.services.mobilecredentialservice.model.impl.codec.log.LockLogRecordCodec;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.hermes.LogMode;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class HermesReadLogsTask implements Callable<List<ILockLogRecord>> {
    private IseoLock lock;
    private MobileCredential mobileCredential;
    /**
     * Its value is sent unchanged in every request of the paged read.
     */
    private LogMode logMode;

    public HermesReadLogsTask(MobileCredential mobileCredential, ILock lock, LogMode logMode) throws V364SdkException {
        if (!(lock instanceof IseoLock))
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, "ILock class is not correct");
        this.lock = (IseoLock) lock;
        this.mobileCredential = mobileCredential;
        this.logMode = logMode;
    }

    @Override
    public List<ILockLogRecord> call() throws Exception {
        // Raw entries from every page accumulate here; whether it is empty also decides the
        // continuation flag of the next request.
        List<LogResponse> packedRawLogResList = new ArrayList<>();
        List<ILockLogRecord> listLog = new ArrayList<ILockLogRecord>();
        ReadLogsResponseCodec readLogsResponseCodec = new ReadLogsResponseCodec();
        boolean isContinuation;
        do {
            // On détermine si c'est une requete primaire ou une continuation
            isContinuation = !packedRawLogResList.isEmpty();

            // Construction de la requete
            ReadLogsRequest request = new ReadLogsRequest(mobileCredential.getMaintGateSignatureRawData(), logMode.getValue(), isContinuation ? 1 : 0);
            ReadLogsRequestCodec codec = new ReadLogsRequestCodec();
            byte[] requestToSend = codec.encode(request);

            // Envoi de la commande
            byte[] rawResponse = lock.sendHermesCommand(HermesCommand.READ_LOGS, requestToSend);

            // Lecture de la reponse
            ReadLogsResponse response = readLogsResponseCodec.decode(rawResponse);
            if (response.getResult() < 0) {
                throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Cmd Hermes failed, result: " + response.getResult());
            }
            // A null list ends the read; records gathered from earlier pages are still decoded
            // after the loop.
            if (response.getLogResponseList() == null)
                break;

            packedRawLogResList.addAll(response.getLogResponseList());

            // On remet a jour le bool continuation pour avoir acces a son resultat dans la boucle while
            isContinuation = response.getRepType() == 1;
        } while (isContinuation);

        // Conversion runs only after all pages are in, so a failing page yields no partial list;
        // the returned list keeps page order and may be empty.
        LockLogRecordCodec lockLogRecordCodec = new LockLogRecordCodec();
        for (LogResponse logRawResponse : packedRawLogResList){
            listLog.add(lockLogRecordCodec.encode(logRawResponse));
        }
        return listLog;
    }

}
