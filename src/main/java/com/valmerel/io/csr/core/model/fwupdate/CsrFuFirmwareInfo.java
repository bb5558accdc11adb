/*
 * Immutable holder that ties a firmware image's id, name and version together; all three are fixed
 * at construction and are only read afterwards through the getters.
 */
package com.valmerel.io.csr.core.model.fwupdate;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.model.device.CsrFirmwareId;
import com.valmerel.io.csr.core.model.info.CsrFirmwareName;
import com.valmerel.io.csr.core.model.info.CsrVersionInfo;

/**
 * What a firmware image is: its firmware id, name and version.
 */
public class CsrFuFirmwareInfo extends AbstractSimplePojo {
	private final CsrFirmwareId firmwareId;
	private final CsrFirmwareName fwName;
	private final CsrVersionInfo fwVersion;

	public CsrFuFirmwareInfo(final CsrFirmwareId firmwareId, final CsrFirmwareName fwName, final CsrVersionInfo fwVersion)
			throws IllegalArgumentException {
		// All three arguments are checked before any field is set, so a null in any position
		// throws IllegalArgumentException and no getter can ever return null.
		ArgUtils.assertNotNull(firmwareId);
		ArgUtils.assertNotNull(fwName);
		ArgUtils.assertNotNull(fwVersion);
		this.firmwareId = firmwareId;
		this.fwName = fwName;
		this.fwVersion = fwVersion;
	}

	public CsrFirmwareId getFirmwareId() {
		return this.firmwareId;
	}

	public CsrFirmwareName getFwName() {
		return this.fwName;
	}

	public CsrVersionInfo getFwVersion() {
		return this.fwVersion;
	}
}
