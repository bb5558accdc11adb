/*
 * Identifies one firmware image by pairing a CsrDeviceId with a CsrFirmwareTypeCode, and neither
 * may be null. Pairs order by device id and then by type code, and CsrDeviceFirmwareInfo relies on
 * this order to sort its map keys.
 */
package com.valmerel.io.csr.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

public class CsrFirmwareId extends AbstractSimplePojo implements Comparable<CsrFirmwareId> {
	private final CsrDeviceId deviceId;
	private final CsrFirmwareTypeCode typeCode;

	public CsrFirmwareId(final CsrDeviceId deviceId, final CsrFirmwareTypeCode typeCode) throws IllegalArgumentException {
		ArgUtils.assertNotNull(deviceId);
		ArgUtils.assertNotNull(typeCode);
		this.deviceId = deviceId;
		this.typeCode = typeCode;
	}

	public CsrDeviceId getDeviceId() {
		return this.deviceId;
	}

	public CsrFirmwareTypeCode getTypeCode() {
		return this.typeCode;
	}

	@Override
	public int compareTo(final CsrFirmwareId o) {
		if (o == null) {
			return 1;
		}

		final int deviceIdComparison = this.deviceId.compareTo(o.deviceId);
		if (deviceIdComparison != 0) {
			return deviceIdComparison;
		}

		// Only reached when the device ids tie; for example (0x5, 0x01) sorts before (0x5, 0x03).
		return this.typeCode.compareTo(o.typeCode);
	}
}
