/*
 * Sends one user command to an IseoLock and returns the decoded response. The constructor accepts
 * only IseoLock instances and preloads the mobile credential stored for the lock name. call()
 * builds the request from the key chain's plant data and the user identity, sends it, decodes the
 * reply, stores the reply's log records in the key chain and disconnects. The lock is disconnected
 * on both the success and the failure path.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.user;

import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.keychain.LogLock;
import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.core.model.btproduct.lock.exceptions.LockCodecException;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.cmd.LockCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockCredentialId;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockMobileUID;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockRandomValue;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.LockRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.request.codec.LockRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.response.LockResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.user.response.codec.LockResponseCodec;
import com.valmerel.v364sdk.services.IUserIdentity;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.log.ILockLogRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class UserCommandTask implements Callable<LockResponse> {

	private IseoLock lock;
	private MobileCredential mobileCredential;
	private IKeyChain keyChain;
	private IUserIdentity userIdentity;
	private LockCommand command;

	public UserCommandTask(IKeyChain keyChain, IUserIdentity userIdentity, ILock ilock,
			LockCommand command) throws V364SdkException {

		this.keyChain = keyChain;
		this.userIdentity = userIdentity;

		// Any other ILock implementation cannot send user commands here, so it is rejected before
		// any state is kept.
		if (!(ilock instanceof IseoLock))
			throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR,
					"ILock class is not correct");

		this.lock = (IseoLock) ilock;

		// preload key
		this.mobileCredential = keyChain.getMobileCredential(ilock.getLockName());
		this.command = command;
	}

	@Override
	public LockResponse call() throws Exception {
		return execCommand(this.command);
	}

	private LockResponse execCommand(LockCommand cmd) throws V364SdkException {

		try {
			byte[] lockRequestData = createLockRequestData();

			byte[] lockResponseData = lock.sendUserCommand(cmd, lockRequestData);

			LockResponse lockRes = LockResponseCodec.decode(lockResponseData);

			// save logs
			saveLogs(lockRes);

			lock.disconnect();

			return lockRes;
		} catch (Exception e) {
			// Every exception, including the credential errors raised while building the request,
			// is rethrown as SDK_INTERNAL_ERROR with its original message, after disconnecting so
			// the connection is not left open.
			lock.disconnect();
			throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
		}
	}

	/**
	 * Stores the log records of the lock response in the key chain; failures are ignored.
	 */
	private void saveLogs(LockResponse lockRes) {

		try {
			ArrayList<LogLock> logHistory = new ArrayList<LogLock>();
			// All records are collected first and stored in a single call. If converting any
			// record throws, the whole batch is dropped and nothing is stored. An empty record
			// list still leads to a store call with an empty list.
			for (ILockLogRecord lockLog : lockRes.getLogRecords()) {

				// Each entry gets the plant address of the credential preloaded in the
				// constructor.
				LogLock logLock = new LogLock(this.mobileCredential.getPlantAddress(), lockLog
						.getEventDate().getDate(), lockLog.getEventDate().getDateSeconds(), lockLog
						.getGateId().getId(), lockLog.getOperation().getOperation().getValue(),
						lockLog.getResult().getResult().getValue(),
						lockLog.getCredentialId().getId(), lockLog.getCopyNumber().getNum());

				logHistory.add(logLock);
			}
			keyChain.storeLogHistory(logHistory);
		} catch (Exception e) {
		}
	}

	private byte[] createLockRequestData() throws V364SdkException {

		LockRequest lockRequest = null;
		try {
			// The checks run in dependency order: the preloaded credential gives the plant
			// address, and the plant gives the random credential. Each missing item aborts with
			// KEYCHAIN_CREDENTIAL_NOT_FOUND.
			if (this.mobileCredential == null)
				throw new V364SdkException(V364SdkErrorCode.KEYCHAIN_CREDENTIAL_NOT_FOUND,
						"Credential is null");			

			Plant plant = keyChain.getPlant(this.mobileCredential.getPlantAddress());
			if (plant == null)
				throw new V364SdkException(V364SdkErrorCode.KEYCHAIN_CREDENTIAL_NOT_FOUND,
						"Credential is not valid");

			String rndCredential = plant.getRndCredential();
			if (rndCredential == null)
				throw new V364SdkException(V364SdkErrorCode.KEYCHAIN_CREDENTIAL_NOT_FOUND,
						"Credential is not valid");

			// The credential is read again by lock name here, and this fresh copy's key raw data
			// goes into the request.
			MobileCredential mobCredential = keyChain.getMobileCredential(lock.getLockName());
			if (mobCredential == null)
				throw new V364SdkException(V364SdkErrorCode.KEYCHAIN_CREDENTIAL_NOT_FOUND,
						"Credential is not valid");

			// The random value takes the first half of the plant's random credential, with integer
			// division flooring odd lengths: a 32-character value gives 16 characters, and a
			// 33-character value also gives 16.
			LockMobileUID lockUUID = new LockMobileUID(userIdentity.getMobileCredentialUUID());

			// first half of the credential random value
			LockRandomValue rnd = new LockRandomValue(rndCredential.substring(0,
					rndCredential.length() / 2));

			LockCredentialId credentialId = new LockCredentialId(mobCredential.getKeyRawData());

			// pack lock request objects
			lockRequest = new LockRequest(lockUUID, rnd, credentialId, null);

			// ... wrap it
			LockRequestCodec lockRequestCodec = new LockRequestCodec();
			// The request is built with a null fourth part and encoded to bytes. Only
			// LockCodecException is converted here; other exceptions go on to execCommand.
			return lockRequestCodec.encode(lockRequest);

		} catch (LockCodecException e) {
			throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, e.getMessage());
		}
	}
}
