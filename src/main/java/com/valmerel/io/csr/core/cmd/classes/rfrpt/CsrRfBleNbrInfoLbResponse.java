/*
 * Binds the generic block response base to BLE neighbor info entries and adds no state of its own.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt;

import com.valmerel.io.csr.core.model.rf.CsrRfBleNbrInfo;

/**
 * RF repeater response to a BLE neighbor info list block request: one block of the infos of the
 * BLE devices the repeater has seen.
 */
public class CsrRfBleNbrInfoLbResponse extends AbstractCsrRfLbResponse<CsrRfBleNbrInfo> {

	public CsrRfBleNbrInfoLbResponse(
			final int totalAvailable,
			final CsrRfBleNbrInfo[] entities)
			throws IllegalArgumentException {

		// Any IllegalArgumentException comes from the base constructor.
		super(totalAvailable, entities);
	}
}
