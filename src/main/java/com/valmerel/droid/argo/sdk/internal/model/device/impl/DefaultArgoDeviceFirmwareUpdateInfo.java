/*
 * Pairs the firmware currently on a device with the firmware available for it, as an immutable
 * value behind the ArgoDeviceFirmwareUpdateInfo interface. The constructor checks both values, and
 * after that the two getters only hand them back. Any comparison between them is left to the
 * caller, for example through ArgoDeviceFirmwareInfo.compareTo.
 */
package com.valmerel.droid.argo.sdk.internal.model.device.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareUpdateInfo;
import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * Immutable implementation of {@link ArgoDeviceFirmwareUpdateInfo}.
 */
public class DefaultArgoDeviceFirmwareUpdateInfo extends AbstractSimplePojo implements ArgoDeviceFirmwareUpdateInfo {

	private final ArgoDeviceFirmwareInfo currentFirmwareInfo;
	private final ArgoDeviceFirmwareInfo availableFirmwareInfo;

	/**
	 * Initializes new instance.
	 * 
	 * @param currentFirmwareInfo
	 *            current firmware-info
	 * @param availableFirmwareInfo
	 *            available firmware-info
	 * @throws IllegalArgumentException
	 *             if supplied arguments are invalid
	 */
	public DefaultArgoDeviceFirmwareUpdateInfo(
			final ArgoDeviceFirmwareInfo currentFirmwareInfo, final ArgoDeviceFirmwareInfo availableFirmwareInfo) throws IllegalArgumentException {
		// Both checks run before any field is assigned, so a rejected argument never leaves a
		// partly built instance.
		ArgUtils.assertNotNull(currentFirmwareInfo);
		ArgUtils.assertNotNull(availableFirmwareInfo);

		this.currentFirmwareInfo = currentFirmwareInfo;
		this.availableFirmwareInfo = availableFirmwareInfo;
	}

	/* (non-Javadoc)
	 * @see com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareUpdateInfo#getCurrentFirmwareInfo()
	 */
	@Override
	public ArgoDeviceFirmwareInfo getCurrentFirmwareInfo() {
		// Returns the stored reference itself rather than a copy.
		return this.currentFirmwareInfo;
	}

	/* (non-Javadoc)
	 * @see com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareUpdateInfo#getAvailableFirmwareInfo()
	 */
	@Override
	public ArgoDeviceFirmwareInfo getAvailableFirmwareInfo() {
		return this.availableFirmwareInfo;
	}
}
