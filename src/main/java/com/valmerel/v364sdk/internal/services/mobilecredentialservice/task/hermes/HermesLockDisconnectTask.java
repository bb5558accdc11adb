/*
 * Ends a session with a lock. It sends the Hermes CT_SLEEP command, using a request built with no
 * arguments, checks the decoded reply and only then disconnects.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.hermes;

import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.cmd.HermesCommand;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.CTSleepRequest;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.request.codec.CtSleepRequestCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.HermesResponse;
import com.valmerel.v364sdk.core.model.btproduct.lock.hermes.response.codec.HermesResponseCodec;
import com.valmerel.v364sdk.core.model.btproduct.lock.impl.IseoLock;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;
import com.valmerel.v364sdk.services.mobilecredentialservice.model.ILock;

import java.util.concurrent.Callable;

/**
 * Task for sending the Hermes CT_SLEEP command and then disconnecting from the lock.
 *
 */
public class HermesLockDisconnectTask implements Callable<Void> {
	
	private IseoLock lock;

    /**
     * Only an IseoLock is accepted; anything else, null included, fails with SDK_INTERNAL_ERROR.
     */
    public HermesLockDisconnectTask(ILock lock) throws V364SdkException {
    	if (!(lock instanceof IseoLock)) {
    		throw new V364SdkException(V364SdkErrorCode.SDK_INTERNAL_ERROR, "ILock class is not correct");
    	}
    	this.lock = (IseoLock)lock;
    }

    @Override
    public Void call() throws Exception {
		CTSleepRequest ctSleepRequest = new CTSleepRequest();
		byte[] data = new CtSleepRequestCodec().encode(ctSleepRequest);
		byte[] resultAsB = lock.sendHermesCommand(HermesCommand.CT_SLEEP, data);
		HermesResponse response = new HermesResponseCodec().decode(resultAsB);
		// Order matters here: a negative result throws before disconnect is reached, so the
		// connection is left open in that case, and disconnect runs only after an accepted reply.
		if (response.getResult() < 0) {
			throw new V364SdkException(V364SdkErrorCode.BT_CMD_FAILED, "Cmd Hermes failed, result: " + response.getResult());
		}
		lock.disconnect();
		return null;
    }
}
