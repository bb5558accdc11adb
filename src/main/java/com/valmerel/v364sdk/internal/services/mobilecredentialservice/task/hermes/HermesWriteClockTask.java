/*
 * Writes clock settings to a lock with the Hermes WRITE_CLOCK command. The request combines the
 * credential's gate signature, a monotonic time offset in seconds given by the caller, and the
 * plant's maintenance clock data. The constructor accepts only an IseoLock and stores the offset
 * as given. call() encodes the request, sends it in one exchange and throws BT_CMD_FAILED when the
 * decoded result is negative.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.WriteClockRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.WriteClockRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.HermesResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import java.util.concurrent.Callable;

public class HermesWriteClockTask implements Callable<Void> {

    private IseoLock lock;
    private MobileCredential mobileCredential;
    private Plant plant;
    /**
     * Offset in seconds sent to the lock unchanged. The task neither computes nor validates it, so
     * a negative value passes through as is.
     */
    private long deltaMonotonicTimeSec;

    public HermesWriteClockTask(MobileCredential mobileCredential, Plant plant, ILock lock, long deltaMonotonicTimeSec) throws V364SdkException {
        if(!(lock instanceof IseoLock))
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR,"ILock class is not correct");

        this.lock = (IseoLock)lock;
        this.mobileCredential = mobileCredential;
        this.plant = plant;
        this.deltaMonotonicTimeSec = deltaMonotonicTimeSec;
    }

    @Override
    public Void call() throws Exception {
        // Construction de la requête
        WriteClockRequest request = new WriteClockRequest(
                mobileCredential.getMaintGateSignatureRawData(),
                deltaMonotonicTimeSec,
                plant.getMaintClockRawData()
        );

        WriteClockRequestCodec codec = new WriteClockRequestCodec();
        byte[] dataToSend = codec.encode(request);

        // One exchange only: the lock's raw reply is decoded below and nothing is sent again on
        // failure.
        byte[] response = lock.sendHermesCommand(HermesCommand.WRITE_CLOCK,dataToSend);

        // Lecture de la réponse
        HermesResponseCodec responseCodec = new HermesResponseCodec();
        HermesResponse hermesResponse = responseCodec.decode(response);
        // A negative result aborts with BT_CMD_FAILED; otherwise the task returns null.
        if(hermesResponse.getResult() < 0){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED,"Cmd Hermes failed, result: " + hermesResponse.getResult());
        }

        return null;
    }
}
