/*
 * Writes a plant's card configuration to a lock with the Hermes WRITE_CARD_CONFIG command. The
 * credential supplies the maintenance gate signature, while the Plant supplies both the card
 * configuration data and its index. The constructor rejects any lock that is not an IseoLock.
 * call() encodes the three values into one request, sends it in a single exchange and throws
 * BT_CMD_FAILED when the decoded result is negative.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.WriteCardConfigRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.WriteCardConfigRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.HermesResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import java.util.concurrent.Callable;

public class HermesWriteCardConfigTask implements Callable<Void> {

    private IseoLock lock;
    private MobileCredential mobileCredential;
    /**
     * Source of the card configuration data and its index; both are read only when call() runs.
     */
    private Plant plant;

    /**
     * The lock check runs before any field is set, so a rejected lock leaves no partly built task.
     */
    public HermesWriteCardConfigTask(MobileCredential mobileCredential, Plant plant, ILock lock) throws V364SdkException {
        if(!(lock instanceof IseoLock))
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR,"ILock class is not correct");

        this.lock = (IseoLock)lock;
        this.mobileCredential = mobileCredential;
        this.plant = plant;
    }

    @Override
    public Void call() throws Exception {
        // Construction de la requête
        WriteCardConfigRequest writeCardConfigRequest = new WriteCardConfigRequest(
                mobileCredential.getMaintGateSignatureRawData(),
                plant.getMaintCardConfigRawData(),
                plant.getMaintCardConfigIdx()
        );

        WriteCardConfigRequestCodec codec = new WriteCardConfigRequestCodec();
        // The encoded request is sent as is; no retry or splitting happens if the lock rejects it.
        byte[] msgToSend = codec.encode(writeCardConfigRequest);

        // Envoi de la commande
        byte[] response = lock.sendHermesCommand(HermesCommand.WRITE_CARD_CONFIG,msgToSend);

        // Lecture de la réponse
        HermesResponseCodec responseCodec = new HermesResponseCodec();
        HermesResponse hermesResponse = responseCodec.decode(response);
        // Only a negative result is a failure; the error message carries the lock's result code.
        if(hermesResponse.getResult() < 0){
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED,"Cmd Hermes failed, result: " + hermesResponse.getResult());
        }

        return null;
    }
}
