/*
 * Binds the generic block response base to MAC address entries and adds no state of its own.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt;

import com.valmerel.io.csr.core.model.common.CsrMacAddress;

/**
 * RF repeater response to a BLE neighbor address list block request: one block of the addresses
 * of the BLE devices the repeater has seen.
 */
public class CsrRfBleNbrAddrLbResponse extends AbstractCsrRfLbResponse<CsrMacAddress> {

	public CsrRfBleNbrAddrLbResponse(
			final int totalAvailable,
			final CsrMacAddress[] entities)
			throws IllegalArgumentException {

		// Any IllegalArgumentException comes from the base constructor.
		super(totalAvailable, entities);
	}
}
