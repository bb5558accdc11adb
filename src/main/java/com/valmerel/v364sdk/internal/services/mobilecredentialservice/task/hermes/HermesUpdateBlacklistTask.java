/*
 * Pushes to a lock the blacklist entries it does not yet have, using Hermes UPDATE_BLACKLIST
 * commands. call() decodes the credential's maintenance blacklist data into entries and keeps only
 * those whose update index is above the index the caller says the lock already holds. It sends
 * them in batches of at most 20 through sendUpdateBlackListCommand, which signs, encodes and sends
 * each batch and checks its result. Batches go out in the order of the decoded data. A failed
 * batch stops the task, and later batches are not sent.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.UpdateBlackListRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.BlackListEntryCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.UpdateBlacklistRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.model.BlackListEntry;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.HermesResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class HermesUpdateBlacklistTask implements Callable<Void> {

    private IseoLock lock;
    private MobileCredential mobileCredential;
    /**
     * Highest update index already on the lock, as given by the caller; only entries with a
     * strictly larger index are sent.
     */
    int lastIdxBlacklistEntryOnLock;

    public HermesUpdateBlacklistTask(MobileCredential mobileCredential, ILock lock, int lastIdxBlacklistEntryOnLock) throws V364SdkException {
        if (!(lock instanceof IseoLock))
            throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, "ILock class is not correct");
        this.lock = (IseoLock) lock;
        this.mobileCredential = mobileCredential;
        this.lastIdxBlacklistEntryOnLock = lastIdxBlacklistEntryOnLock;
    }

    @Override
    public Void call() throws Exception {

        // With no blacklist data in the credential, the task sends nothing and completes normally.
        if (mobileCredential.getMaintBlackListRawData() == null) return null;

        // Recuperation des bls entry contenu dans la raw data de la maintenance
        BlackListEntryCodec blackListEntryCodec = new BlackListEntryCodec();
        BlackListEntry[] blackLists = blackListEntryCodec.decode(mobileCredential.getMaintBlackListRawData());

        // tableau contenant les blEntry a envoyer sur le lock
        ArrayList<BlackListEntry> blackListRequires = new ArrayList<>();

        for (int i = 0; i<blackLists.length; i++) {
            BlackListEntry blEntry = blackLists[i];

            // On ajoute chaque blacklist entry dont l'index est plus grand que celui present sur le lock
            if (blackListRequires.size() <= 20) {
                if (blEntry.getUpdateIdx() > lastIdxBlacklistEntryOnLock)
                    blackListRequires.add(blEntry);
            }
            // A batch goes out as soon as 20 entries are gathered, and the list is then reused.
            // For example, 45 newer entries are sent as three commands of 20, 20 and 5.
            if (blackListRequires.size() == 20){
                sendUpdateBlackListCommand(blackListRequires);
                blackListRequires.clear();
            }
        }

        // Sends the remaining partial batch. If no entry was newer than the lock's index, no
        // command is sent at all.
        if (blackListRequires.size() > 0)
            sendUpdateBlackListCommand(blackListRequires);

        return null;
    }

    /**
     * Sends one UPDATE_BLACKLIST command for the given entries, signed with the credential's gate
     * signature. A negative result throws, which ends call(); batches sent before it have already
     * returned a non-negative result.
     */
    private void sendUpdateBlackListCommand(ArrayList<BlackListEntry> blackListEntries) throws LockCodecException, V364SdkException {
        BlackListEntry[] blackListToSend = new BlackListEntry[blackListEntries.size()];
        // toArray fills the presized array, so the request carries exactly the batch's entries in
        // list order.
        blackListToSend = blackListEntries.toArray(blackListToSend);

        // Construction de la requête
        UpdateBlackListRequest request = new UpdateBlackListRequest(mobileCredential.getMaintGateSignatureRawData(), blackListToSend);
        UpdateBlacklistRequestCodec codec = new UpdateBlacklistRequestCodec();
        byte[] requestToSend = codec.encode(request);

        // Envoi de la commande Hermes
        byte[] rawResponse = lock.sendHermesCommand(HermesCommand.UPDATE_BLACKLIST, requestToSend);

        // Lecture de la réponse
        HermesResponseCodec hermesResponseCodec = new HermesResponseCodec();
        HermesResponse response = hermesResponseCodec.decode(rawResponse);
        if (response.getResult() < 0) {
            throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Cmd Hermes failed, result: " + response.getResult());
        }
    }
}
