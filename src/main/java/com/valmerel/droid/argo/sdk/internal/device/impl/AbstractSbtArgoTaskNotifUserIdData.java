/*
 * Gathers user IDs from the device in pages, following the same paging loop as the fingerprint
 * notification task. A subclass issues each read, and the user model adapter converts each entry.
 * The task requires master mode, and the subclass supplies the minimum feature level.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.user.ArgoUserId;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationUserIdData;
import com.valmerel.io.simplybt.core.model.user.SbtUserId;

import java.util.ArrayList;
import java.util.List;

abstract class AbstractSbtArgoTaskNotifUserIdData extends 
		AbstractSbtArgoDeviceIoTask<List<ArgoUserId>> {
	
	public static final boolean MASTER_MODE_REQUIRED = true;

	AbstractSbtArgoTaskNotifUserIdData(IArgoSbtDeviceIoHandler deviceIoHelper) 
			throws IllegalArgumentException {
		super(deviceIoHelper);
	}
	
	@Override
	protected List<ArgoUserId> doCall() throws ArgoDeviceIoException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		ISbtClientFl4MasterCmdHandler fl4MasterMmdHandler = this.deviceIoHandler.getFl4MasterCmdHandler();
		
		List<ArgoUserId> argoUserIds = new ArrayList<>();
		
		// An entry value only. The first non-empty page overwrites it with the device's own
		// remaining count.
		int remainingItems = 0xffff;
		
		// Two exits: a page with no user IDs, checked before remainingItems is updated, or a page
		// reporting none left. For example, remaining counts of 3 then 0 mean two reads.
		while (remainingItems > 0) {
			SbtNotificationUserIdData rawNotifData = 
					doReadNotificationData(fl4MasterMmdHandler);
				
			if (rawNotifData.getUserIdsCount() <= 0) {
				break;
			}
			
			remainingItems = rawNotifData.getRemainingItems();
				
			for (SbtUserId rawUserId : rawNotifData.getUserIds()) {
				try {
					// User IDs the adapter refuses with IllegalArgumentException are skipped
					// silently rather than failing the task.
					argoUserIds.add(this.deviceIoHandler.getUserModelAdapter()
							.wrapUserId(rawUserId));
				} catch (IllegalArgumentException e) {
					// ignore
				}
			}
		}
		
		return argoUserIds;
	}

	/**
	 * Each call fetches the next page with the handler passed in. Paging relies only on the counts
	 * it returns.
	 */
	protected abstract SbtNotificationUserIdData doReadNotificationData(
			ISbtClientFl4MasterCmdHandler fl4MasterMmdHandler) 
			throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	@Override
	protected boolean isMasterModeRequired() {
		return MASTER_MODE_REQUIRED;
	}
}
