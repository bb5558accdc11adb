/*
 * Asks a lock to enter maintenance mode, as a Callable. The constructor accepts only IseoLock
 * instances. call builds a LockRequest from the user's mobile credential UUID, part of the plant's
 * random credential and the credential's raw key data. It then encodes the request with
 * LockRequestCodec and sends it as the ENTER_MAINTENANCE_MODE user command.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.cmd.LockCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockCredentialId;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockMobileUID;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockRandomValue;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.codec.LockRequestCodec;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import java.util.concurrent.Callable;

/**
 * Task for putting the lock into maintenance mode.
 *
 */
public class HermesEnterMaintenanceModeTask implements Callable<Void> {
	
	private IseoLock lock;
	private MobileCredential mobileCredential;
	private Plant plant;
	private IUserIdentity userIdentity;

    public HermesEnterMaintenanceModeTask(MobileCredential mobileCredential, Plant plant, IUserIdentity userIdentity, ILock lock) throws V364SdkException {
    	// The task needs IseoLock methods, so any other ILock implementation, null included, is
    	// rejected here with SDK_INTERNAL_ERROR before any field is set.
    	if (!(lock instanceof IseoLock)) {
    		throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, "ILock class is not correct");
    	}
    	this.lock = (IseoLock)lock;
    	this.mobileCredential = mobileCredential;
    	this.plant = plant;
    	this.userIdentity = userIdentity;
    }

    @Override
    public Void call() throws Exception {
    	
    	String rndCredential = plant.getRndCredential();
    	
    	// Without a random credential the request cannot be built, so a null value stops the task
    	// with KEYCHAIN_CREDENTIAL_NOT_FOUND before anything is sent.
    	if (rndCredential == null) {
    		throw new V364SdkException(V364SdkErrorCode.KEYCHAIN_CREDENTIAL_NOT_FOUND, "Credential is not valid");
    	}
    	
		// The cut point below uses integer division: a 32-character credential sends its first 16
		// characters, and a 33-character one also sends 16.
		LockMobileUID mobileUID = new LockMobileUID(userIdentity.getMobileCredentialUUID());
		// only the first half of the random credential is sent
		LockRandomValue rndValue = new LockRandomValue(rndCredential.substring(0, rndCredential.length() / 2));
		LockCredentialId credentialId = new LockCredentialId(mobileCredential.getKeyRawData());
		LockRequest lockRequest = new LockRequest(mobileUID, rndValue, credentialId, null);

		byte[] data = new LockRequestCodec().encode(lockRequest);
		lock.sendUserCommand(LockCommand.ENTER_MAINTENANCE_MODE, data);
		
		// null is the only value a Callable<Void> can return.
		return null;
    }
}
