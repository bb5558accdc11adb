/*
 * Sends the Hermes INIT command to a lock and checks its reply, as a Callable. The request carries
 * four maintenance gate values taken from the mobile credential. It is encoded with
 * InitRequestCodec and sent through sendHermesCommand, and the returned bytes are decoded into a
 * HermesResponse whose result code decides whether the task succeeds.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.InitRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.InitRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.HermesResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import java.util.concurrent.Callable;

/**
 * Task for sending the Hermes INIT command to the lock.
 *
 */
public class HermesInitTask implements Callable<Void> {
	
	private IseoLock lock;
	private MobileCredential mobileCredential;

    /**
     * Rejects any ILock that is not an IseoLock, null included, with SDK_INTERNAL_ERROR.
     */
    public HermesInitTask(MobileCredential mobileCredential, Plant plant, ILock lock) throws V364SdkException {
    	if (!(lock instanceof IseoLock)) {
    		throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, "ILock class is not correct");
    	}
    	this.lock = (IseoLock)lock;
    	this.mobileCredential = mobileCredential;
    }

    @Override
    public Void call() throws Exception {
		// The four values go in the order InitRequest expects: signature, init data, BLE init
		// data, then init index.
		InitRequest initRequest = new InitRequest(
				mobileCredential.getMaintGateSignatureRawData(),
				mobileCredential.getMaintGateInitRawData(),
				mobileCredential.getMaintGateInitBLERawData(),
				mobileCredential.getMaintGateInitIdx()
		);

		byte[] data = new InitRequestCodec().encode(initRequest);
		byte[] resultAsB = lock.sendHermesCommand(HermesCommand.INIT, data);
		HermesResponse response = new HermesResponseCodec().decode(resultAsB);
		// A result of zero or above counts as success; a negative one, for example -2, becomes
		// BT_CMD_FAILED with the message "Cmd Hermes failed, result: -2".
		if (response.getResult() < 0) {
			throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Cmd Hermes failed, result: " + response.getResult());
		}
		return null;
    }
}
