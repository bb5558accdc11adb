/*
 * Removes the plant stored under one address from the keychain, turning a false result from the
 * deletion into a KEYCHAIN_DELETE_FAILED exception so that a refused delete surfaces as a thrown
 * error.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.concurrent.Callable;

public class DeleteCredentialsTask implements Callable<Void> {

    private IKeyChain keyChain;
    private String address;

    public DeleteCredentialsTask(IKeyChain keyChain, String address) {
        this.keyChain = keyChain;
        this.address = address;
    }

    @Override
    public Void call() throws Exception {
        if (!keyChain.deletePlant(address)) {
            throw new V364SdkException(V364SdkErrorCode.KEYCHAIN_DELETE_FAILED, "Delete of credentials failed!");
        }
        return null;
    }
}
