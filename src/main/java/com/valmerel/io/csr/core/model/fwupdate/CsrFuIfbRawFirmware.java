/*
 * Pairs a CsrFuFirmwareInfo with its raw firmware bytes as a UBytes. Neither may be null, and both
 * are stored as the references passed in.
 */
package com.valmerel.io.csr.core.model.fwupdate;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

public class CsrFuIfbRawFirmware extends AbstractSimplePojo {
	private final CsrFuFirmwareInfo info;
	private final UBytes data;

	public CsrFuIfbRawFirmware(final CsrFuFirmwareInfo info, final UBytes data) throws IllegalArgumentException {
		ArgUtils.assertNotNull(info);
		ArgUtils.assertNotNull(data);
		this.info = info;
		this.data = data;
	}

	public CsrFuFirmwareInfo getInfo() {
		return this.info;
	}

	public UBytes getData() {
		return this.data;
	}
}
