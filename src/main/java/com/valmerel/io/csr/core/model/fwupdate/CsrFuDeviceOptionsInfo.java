/*
 * Lists what a device supports for firmware update: firmware ids, file types and run modes. Each
 * is held as an array that is copied on the way in and again by every getter, so changes to a
 * caller's array do not reach the stored arrays.
 */
package com.valmerel.io.csr.core.model.fwupdate;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;

public class CsrFuDeviceOptionsInfo extends AbstractSimplePojo {
	private final CsrFirmwareId[] supportedFirmwareIds;
	private final CsrFuFileType[] supportedFileTypes;
	private final CsrFuRunMode[] supportedRunModes;

	public CsrFuDeviceOptionsInfo(final CsrFirmwareId[] supportedFirmwareIds, final CsrFuFileType[] supportedFileTypes, final CsrFuRunMode[] supportedRunModes)
			throws IllegalArgumentException {
		ArgUtils.assertArrayNotNull(supportedFirmwareIds);
		ArgUtils.assertArrayNotNull(supportedFileTypes);
		ArgUtils.assertArrayNotNull(supportedRunModes);
		// clone copies only the array, so the element objects are shared with the caller.
		this.supportedFirmwareIds = supportedFirmwareIds.clone();
		this.supportedFileTypes = supportedFileTypes.clone();
		this.supportedRunModes = supportedRunModes.clone();
	}

	public CsrFirmwareId[] getSupportedFirmwareIds() {
		// Each call returns a fresh copy, so modifying the result leaves this object unchanged.
		return this.supportedFirmwareIds.clone();
	}

	public CsrFuFileType[] getSupportedFileTypes() {
		return this.supportedFileTypes.clone();
	}

	public CsrFuRunMode[] getSupportedRunModes() {
		return this.supportedRunModes.clone();
	}
}
