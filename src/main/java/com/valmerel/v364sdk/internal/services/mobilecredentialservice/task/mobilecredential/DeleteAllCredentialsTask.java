/*
 * Deletes the stored credentials of every plant in the keychain, one plant at a time, and reports
 * how many deletions failed. Each plant is handled by a DeleteCredentialsTask run on a private
 * single-thread executor and awaited before the next one starts.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeleteAllCredentialsTask implements Callable<Void> {
    private IKeyChain keyChain;
    private ExecutorService keyChainExecutor = Executors.newSingleThreadExecutor();


    public DeleteAllCredentialsTask(IKeyChain keyChain) {
        this.keyChain = keyChain;
    }

    @Override
    public Void call() throws Exception {
        int i = 0;
        for (Plant plant : keyChain.getPlants()) {
            try {
                keyChainExecutor.submit(new DeleteCredentialsTask(keyChain, plant.getAddress())).get();
            } catch (Exception e) {
                // A failure is counted rather than rethrown, so the remaining plants are still
                // attempted; for example two failures out of five give "Delete of 2 credentials
                // failed!".
                i++;
            }
        }

        if (i > 0) {
            throw new V364SdkException(V364SdkErrorCode.KEYCHAIN_DELETE_FAILED, "Delete of " + i + " credentials failed!");
        }

        return null;
    }
}
