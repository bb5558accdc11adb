/*
 * Aborts a fingerprint enrollment on the device by sending one command through the FL4 master
 * handler and returning null. The two overrides declare FL_4 and master mode as the task's
 * requirements. Command and connection errors leave doCall unwrapped.
 */
package com.valmerel.droid.argo.sdk.internal.device.impl;

import com.valmerel.droid.argo.sdk.internal.device.IArgoSbtDeviceIoHandler;
import com.valmerel.io.simplybt.client.cmd.exception.SbtClientCmdException;
import com.valmerel.io.simplybt.client.exception.SbtClientNotConnectedException;
import com.valmerel.io.simplybt.core.model.info.SbtFeatureLevel;

class SbtArgoTaskFpEnrollmentAbort extends AbstractSbtArgoDeviceIoTask<Void> {

	/**
	 * FP ops require SbtMaster Mode
	 */
	public static final boolean MASTER_MODE_REQUIRED = true;

	public static final SbtFeatureLevel FEATURE_LEVEL_MIN = SbtFeatureLevel.FL_4;

	SbtArgoTaskFpEnrollmentAbort(IArgoSbtDeviceIoHandler deviceIoHelper) throws IllegalArgumentException {
		super(deviceIoHelper);
	}

	@Override
	protected SbtFeatureLevel getMinFeatureLevel() {
		return FEATURE_LEVEL_MIN;
	}

	/**
	 * Void has no value, so success returns null. An SbtClientCmdException from the abort command
	 * is not mapped here.
	 */
	@Override
	protected Void doCall() throws InterruptedException, SbtClientNotConnectedException, SbtClientCmdException {
		
		deviceIoHandler.getFl4MasterCmdHandler().abortFingerprintEnrollment();
		return null;
	}

	@Override
	protected boolean isMasterModeRequired() {
		return MASTER_MODE_REQUIRED;		
	}

}
