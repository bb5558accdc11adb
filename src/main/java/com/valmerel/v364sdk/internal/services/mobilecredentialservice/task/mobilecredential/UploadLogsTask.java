/*
 * Uploads the access log history that the key chain holds for one plant address, then clears it.
 * The constructor resolves the V364 for that address, so a PlatformException there reaches whoever
 * builds the task. call() reads the logs, posts them through the platform API and deletes them
 * only after a non-negative result code.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.keychain.LogLock;
import com.valmerel.v364sdk.core.model.v364.V364;
import com.valmerel.v364sdk.core.model.v364.V364Factory;
import com.valmerel.v364sdk.core.platformservice.PlatformException;
import com.valmerel.v364sdk.core.platformservice.model.response.LogAppendMobileAccessResponse;
import com.valmerel.v364sdk.internal.exception.V364ApiErrorCodeMapper;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.List;
import java.util.concurrent.Callable;

public class UploadLogsTask implements Callable<Void> {

	private IKeyChain keyChain;
	private String address;
	private V364 v364;

	public UploadLogsTask(IKeyChain keyChain, V364Factory v364Factory, String address)
			throws PlatformException {

		this.keyChain = keyChain;
		this.address = address;
		this.v364 = v364Factory.getV364(address);
	}

	@Override
	public Void call() throws Exception {

		List<LogLock> logHistory = keyChain.getLogHistory(address);
		// An empty history returns early, so no request is sent.
		if (logHistory.size() == 0)
			// no logs to upload
			return null;

		LogAppendMobileAccessResponse response = null;
		try {
			response = v364.getiPlarformApi().logAppendMobileAccess(logHistory);
			if (response.getResCode() < 0) {
				throw new V364SdkException(V364ApiErrorCodeMapper.getV364ErrorCode(response
						.getResCode()), "Credential is not valid");
			}
			// Deletion runs only after a successful response, so logs from a rejected or failed
			// upload stay in the key chain for a later attempt.
			keyChain.deleteLogHistory(address);
		} catch (PlatformException e) {
			// Transport failures are reported as HTTP_UNREACHABLE and keep the platform's message.
			throw new V364SdkException(V364SdkErrorCode.HTTP_UNREACHABLE, e.getMessage());
		}

		return null;
	}
}
