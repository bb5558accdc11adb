/*
 * Collects fingerprint enrollment notifications from the device page by page. A subclass performs
 * each read, and every entry is converted to the API model, keeping device order. The task
 * requires master mode, and the subclass still supplies the minimum feature level.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.api.device.ArgoDeviceIoException;
import com.valmerel.droid.argo.sdk.api.model.fp.ArgoFpEnrollmentProgressNotification;
import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.ISbtClientFl4MasterCmdHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.fingerprint.SbtFpEnrollNotification;
import com.valmerel.io.simplybt.core.model.notification.SbtNotificationFingerprintData;

import java.util.ArrayList;
import java.util.List;

abstract class AbstractSbtArgoTaskNotifFpData extends 
		AbstractSbtArgoDeviceIoTask<List<ArgoFpEnrollmentProgressNotification>> {
	
	public static final boolean MASTER_MODE_REQUIRED = true;

	AbstractSbtArgoTaskNotifFpData(IArgoSbtDeviceIoHandler deviceIoHelper) 
			throws IllegalArgumentException {
		super(deviceIoHelper);
	}
	
	@Override
	protected List<ArgoFpEnrollmentProgressNotification> doCall() throws ArgoDeviceIoException,
			InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {

		ISbtClientFl4MasterCmdHandler fl4MasterMmdHandler = this.deviceIoHandler.getFl4MasterCmdHandler();
		
		List<ArgoFpEnrollmentProgressNotification> notifs = new ArrayList<>();
		
		// Only a seed to enter the loop. After the first non-empty page it is replaced by the
		// device's remaining count.
		int remainingItems = 0xffff;
		
		// Stops on an empty page or when a page reports zero remaining. Example: pages reporting 5
		// and then 0 remaining take two reads. An empty first page returns an empty list.
		while (remainingItems > 0) {
			SbtNotificationFingerprintData rawNotifData = 
					doReadNotificationData(fl4MasterMmdHandler);
				
			if (rawNotifData.getFpEnrollNotifsCount() <= 0) {
				break;
			}
			
			remainingItems = rawNotifData.getRemainingItems();
				
			for (SbtFpEnrollNotification rawNotif : rawNotifData.getFpEnrollNotifs()) {
				try {
					// Entries the adapter rejects with IllegalArgumentException are dropped, so
					// the list can be shorter than what the device sent.
					notifs.add(this.deviceIoHandler.getFingerprintModelAdapter()
							.wrapFpEnrollNotification(rawNotif));
				} catch (IllegalArgumentException e) {
					// ignore
				}
			}
		}
		
		return notifs;
	}

	/**
	 * Called once per loop pass with the same handler. The loop ends only through the empty-page
	 * or remaining-count checks.
	 */
	protected abstract SbtNotificationFingerprintData doReadNotificationData(
			ISbtClientFl4MasterCmdHandler fl4MasterMmdHandler) 
			throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException;
	
	@Override
	protected boolean isMasterModeRequired() {
		return MASTER_MODE_REQUIRED;
	}
}
