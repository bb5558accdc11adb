/*
 * Reads every configuration parameter from a device by paging through read commands, then returns
 * all items as one array in the order received. Each page's array is kept as is during the loop.
 * The arrays are joined only at the end, once the total is known.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;

import java.util.ArrayList;
import java.util.List;

public class SbtClientFl2ReadCfgAllTask extends AbstractSbtClientTask<SbtCfgParamInfo[]> {

	protected final ISbtClientFl2MasterCmdHandler masterCmdHandler;

	public SbtClientFl2ReadCfgAllTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler) throws IllegalArgumentException {

		ArgUtils.assertNotNull(masterCmdHandler);

		this.masterCmdHandler = masterCmdHandler;
	}

	@Override
	protected SbtCfgParamInfo[] doCall() throws InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException, SbtClientTaskException {

		final List<SbtCfgParamInfo[]> resultArrays = new ArrayList<>();
		int nextIndex = 0;
		// Starts by requesting the largest 16-bit count; each later request asks for whatever the
		// previous response said remains.
		int itemsRemainingCount = 65_535; // do not know details yet

		while (itemsRemainingCount > 0) {

			checkCancelled(); // check for task cancellation first

			SbtCfgParamsReadResponse resp = this.masterCmdHandler.readCfgParams(nextIndex, itemsRemainingCount);
			
			SbtCfgParamInfo[] paramInfos = resp.getParamInfos();
			int responseRemains = resp.getRemaining();
			
			// Ends the loop with an exception instead of resending the same index forever when the
			// device reports items left but returns none.
			if ((responseRemains > 0) && (paramInfos.length == 0))  {
				// safety check against remaining but empty response
				throw new SbtClientTaskException("got unexpected response: " + resp);
			}
			
			itemsRemainingCount = responseRemains;
			
			// Empty arrays are kept too; they add nothing to the copy below.
			resultArrays.add(paramInfos);

			nextIndex += paramInfos.length;

			fireTaskProgress(nextIndex, nextIndex + resp.getRemaining());
		}

		// nextIndex equals the sum of all page lengths, so the array is exactly full after
		// copying. For pages of 20, 20 and 10 items, the copies land at offsets 0, 20 and 40 of a
		// 50-slot array.
		final SbtCfgParamInfo[] resultArr = new SbtCfgParamInfo[nextIndex];
		int numCopied = 0;
		for (SbtCfgParamInfo[] arr : resultArrays) {
			System.arraycopy(arr, 0, resultArr, numCopied, arr.length);
			numCopied += arr.length;
		}
		
		return resultArr;
	}
}
