/*
 * Reads every configuration parameter from a device by paging through read commands until the
 * device reports none remaining, and returns them in a map keyed by parameter key. The remaining
 * count in each response becomes the count asked for in the next request, and the start index
 * advances by the number of items received.
 */
package com.valmerel.io.simplybt.client.task.impl;

import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl2MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.client.task.exception.SbtClientTaskException;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamInfo;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamKey;
import com.valmerel.io.simplybt.core.model.cfg.SbtCfgParamsReadResponse;

import java.util.HashMap;
import java.util.Map;

public class SbtClientFl2ReadCfgAllMappedTask extends AbstractSbtClientTask<Map<SbtCfgParamKey, SbtCfgParamInfo>> {

	protected final ISbtClientFl2MasterCmdHandler masterCmdHandler;

	public SbtClientFl2ReadCfgAllMappedTask(final ISbtClientFl2MasterCmdHandler masterCmdHandler) throws IllegalArgumentException {

		ArgUtils.assertNotNull(masterCmdHandler);

		this.masterCmdHandler = masterCmdHandler;
	}

	@Override
	protected Map<SbtCfgParamKey, SbtCfgParamInfo> doCall() throws InterruptedException, SbtClientNotConnectedException,
			SbtClientCmdException, SbtClientTaskException {

		final Map<SbtCfgParamKey, SbtCfgParamInfo> resultMap = new HashMap<>();
		int nextIndex = 0;
		// The first request asks for the largest 16-bit count; the real number is known only after
		// the first response.
		int itemsRemainingCount = 65_535; // do not know details yet

		while (itemsRemainingCount > 0) {

			checkCancelled(); // check for task cancellation first

			final SbtCfgParamsReadResponse resp
					= this.masterCmdHandler.readCfgParams(nextIndex, itemsRemainingCount);

			final SbtCfgParamInfo[] paramInfos = resp.getParamInfos();
			final int responseRemains = resp.getRemaining();
			
			// Without this check, a response with items remaining but none returned would resend
			// the same index forever.
			if ((responseRemains > 0) && (paramInfos.length == 0)) {
				// safety check against remaining but empty response
				throw new SbtClientTaskException("got unexpected response: " + resp);
			}

			itemsRemainingCount = responseRemains;

			for (SbtCfgParamInfo item : paramInfos) {
				// A key seen again overwrites the earlier entry, so the map can hold fewer entries
				// than items received.
				resultMap.put(item.getKey(), item);
			}

			nextIndex += paramInfos.length;

			// Example: a first response of 20 items with 30 remaining reports 20 of 50, and the
			// next request starts at index 20 asking for 30 items.
			fireTaskProgress(nextIndex, nextIndex + resp.getRemaining());
		}

		return resultMap;
	}

}
