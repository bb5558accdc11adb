/*
 * Writes a plant's daylight-saving-time data to a lock with the Hermes WRITE_DST command. The
 * credential supplies the maintenance gate signature, and the Plant supplies both the DST data and
 * its index. The constructor rejects any lock that is not an IseoLock. call() encodes these three
 * values, sends them in a single exchange and throws BT_CMD_FAILED when the decoded result is
 * negative.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.WriteDstRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.WriteDstRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.HermesResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import java.util.concurrent.Callable;

public class HermesWriteDstTask implements Callable<Void> {

    private IseoLock lock;
    private MobileCredential mobileCredential;
    /**
     * Source of the DST data and its index; both are read when call() runs, not when the task is
     * built.
     */
    private Plant plant;

    public HermesWriteDstTask(MobileCredential mobileCredential, Plant plant, ILock lock) throws V364SdkException {
        if(!(lock instanceof IseoLock))
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR,"ILock class is not correct");

        this.lock = (IseoLock)lock;
        this.mobileCredential = mobileCredential;
        this.plant = plant;
    }

    @Override
    public Void call() throws Exception {
        // Construction de la requête
        WriteDstRequest request = new WriteDstRequest(
                mobileCredential.getMaintGateSignatureRawData(),
                plant.getMaintDSTRawData(),
                plant.getMaintDSTIdx()
        );

        WriteDstRequestCodec codec = new WriteDstRequestCodec();
        // The encoded request goes to the lock in one command; nothing is retried if it fails.
        byte[] dataToSend = codec.encode(request);

        byte[] response = lock.sendHermesCommand(HermesCommand.WRITE_DST,dataToSend);

        // Lecture de la réponse
        HermesResponseCodec responseCodec = new HermesResponseCodec();
        HermesResponse hermesResponse = responseCodec.decode(response);
        // Only a negative result is a failure; zero or positive ends the task with null.
        if(hermesResponse.getResult() < 0){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED,"Cmd Hermes failed, result: " + hermesResponse.getResult());
        }

        return null;
    }
}
