/*
 * Sends the Hermes KEEP_ALIVE command to a lock, as a Callable. The request pairs the credential's
 * maintenance gate signature with the timeout given at construction. After the request is encoded
 * and sent, the reply is decoded and its result code checked; on success the task returns nothing.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.keychain.MobileCredential;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.KeepAliveRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.KeepAliveRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.HermesResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import java.util.concurrent.Callable;

/**
 * Task for sending the Hermes KEEP_ALIVE command to the lock.
 *
 */
public class HermesKeepAliveTask implements Callable<Void> {
	
	private IseoLock lock;
	private MobileCredential mobileCredential;
	/**
	 * Stored as given and sent in the request unchanged; this class does no range check on it.
	 */
	private int timeout;

    /**
     * Any ILock other than an IseoLock, null included, is refused with SDK_INTERNAL_ERROR.
     */
    public HermesKeepAliveTask(MobileCredential mobileCredential, ILock lock, int timeout) throws V364SdkException {
    	if (!(lock instanceof IseoLock)) {
    		throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, "ILock class is not correct");
    	}
    	this.lock = (IseoLock)lock;
    	this.mobileCredential = mobileCredential;
    	this.timeout = timeout;
    }

    @Override
    public Void call() throws Exception {
    	KeepAliveRequest keepAliveRequest = new KeepAliveRequest(
    			mobileCredential.getMaintGateSignatureRawData(), 
    			this.timeout
    	);
    	byte[] data = new KeepAliveRequestCodec().encode(keepAliveRequest);
    	byte[] resultAsB = lock.sendHermesCommand(HermesCommand.KEEP_ALIVE, data);
    	HermesResponse response = new HermesResponseCodec().decode(resultAsB);
    	// A negative result code raises BT_CMD_FAILED carrying that code; zero or above is
    	// accepted.
    	if (response.getResult() < 0) {
    		throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Cmd Hermes failed, result: " + response.getResult());
    	}
		return null;
    }
}
