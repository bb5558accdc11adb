/*
 * Holds which firmware is running on a device, together with a string for each firmware id. It
 * keeps its own sorted, read-only copy of the map.
 */
package com.valmerel.io.csr.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class CsrDeviceFirmwareInfo extends AbstractSimplePojo {
	private final CsrFirmwareId runningFirmwareId;
	private final Map<CsrFirmwareId, String> firmwareInfoMap;

	public CsrDeviceFirmwareInfo(final CsrFirmwareId runningFirmwareId, final Map<CsrFirmwareId, String> firmwareInfoMap) throws IllegalArgumentException {
		ArgUtils.assertNotNull(runningFirmwareId);
		ArgUtils.assertNotNull(firmwareInfoMap);
		this.runningFirmwareId = runningFirmwareId;
		// TreeMap sorts keys with CsrFirmwareId.compareTo, device id first and then type code, so
		// key (0x1, 0x02) iterates before (0x2, 0x01). Later changes to the caller's map are not
		// seen here.
		this.firmwareInfoMap = Collections.unmodifiableSortedMap(new TreeMap<>(firmwareInfoMap));
	}

	public CsrFirmwareId getRunningFirmwareId() {
		return this.runningFirmwareId;
	}

	public Map<CsrFirmwareId, String> getFirmwareInfoMap() {
		return this.firmwareInfoMap;
	}
}
