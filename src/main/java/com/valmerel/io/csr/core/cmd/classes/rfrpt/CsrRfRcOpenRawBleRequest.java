/*
 * Immutable request value that pairs a target device address with the channel configuration for
 * the repeater's open raw BLE channel command; both parts are required.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.io.csr.core.model.common.CsrMacAddress;
import com.valmerel.io.csr.core.model.rf.CsrRfRcBleCfg;

/**
 * RF repeater request to open a raw BLE channel to the device with the given address, using the
 * given GATT layout.
 */
public class CsrRfRcOpenRawBleRequest extends AbstractSimplePojo {
	private final CsrMacAddress address;
	private final CsrRfRcBleCfg channelCfg;

	public CsrRfRcOpenRawBleRequest(
			final CsrMacAddress address,
			final CsrRfRcBleCfg channelCfg)
			throws IllegalArgumentException {

		// A null for either part is rejected here, so anything reading this request can rely on
		// both getters returning non-null.
		ArgUtils.assertNotNull(address);
		ArgUtils.assertNotNull(channelCfg);

		this.address = address;
		this.channelCfg = channelCfg;
	}

	public CsrMacAddress getAddress() {
		return this.address;
	}

	public CsrRfRcBleCfg getChannelCfg() {
		return this.channelCfg;
	}
}
