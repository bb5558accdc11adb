/*
 * Uploads the stored access logs of every plant in the key chain, one plant at a time. For each
 * plant it runs an UploadLogsTask on a private single-thread executor and waits for it to finish
 * before starting the next, so uploads never overlap. A failure is counted instead of stopping the
 * loop, and one exception at the end reports how many failed.
 */
package com.valmerel.v364sdk.internal.services.mobilecredentialservice.task.mobilecredential;

import com.valmerel.v364sdk.core.keychain.IKeyChain;
import com.valmerel.v364sdk.core.keychain.Plant;
import com.valmerel.v364sdk.core.model.v364.V364Factory;
import com.valmerel.v364sdk.services.exception.V364SdkErrorCode;
import com.valmerel.v364sdk.services.exception.V364SdkException;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class UploadAllLogsTask implements Callable<Boolean> {

	private IKeyChain keyChain;
	private V364Factory v364Factory;
	private ExecutorService keyChainExecutor = Executors.newSingleThreadExecutor();

	public UploadAllLogsTask(IKeyChain keyChain, V364Factory v364Factory) {

		this.keyChain = keyChain;
		this.v364Factory = v364Factory;
	}

	@Override
	public Boolean call() throws Exception {

		int errorCnt = 0;
		List<Plant> plants = keyChain.getPlants();
		for (Plant plant : plants) {
			try {
				// The task is built inside the try, so a failure to resolve the plant's V364 in
				// its constructor is counted the same way as a failed upload.
				Future<Void> logsTask = keyChainExecutor.submit(new UploadLogsTask(keyChain, v364Factory,
						plant.getAddress()));
				logsTask.get();
			} catch (Exception e) {
				// logs not uploaded
				errorCnt++;
			}
		}
		// Example: with three plants and one failure the message is "Upload of 1 logs failed!",
		// while the two successful uploads stay done.
		if (errorCnt > 0)
			throw new V364SdkException(V364SdkErrorCode.KEYCHAIN_WRITE_FAILED,
					"Upload of " + errorCnt + " logs failed!");
		return true;
	}

}
