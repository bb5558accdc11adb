/*
 * Immutable request pairing a CsrRfRcHandle with the UBytes data to send. Both are required at
 * construction, and the getters return the same objects that were passed in.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.io.csr.core.model.rf.CsrRfRcHandle;

/**
 * RF repeater CSR's native RFRC transceive command request.
 *
 */
public class CsrRfRcTransceiveRequest extends AbstractSimplePojo {
	private final CsrRfRcHandle handle;
	private final UBytes sdata;

	/**
	 * 
	 * @param handle
	 * @param sdata
	 * 
	 * @throws IllegalArgumentException
	 */
	public CsrRfRcTransceiveRequest(
			final CsrRfRcHandle handle,
			final UBytes sdata)
			throws IllegalArgumentException {

		ArgUtils.assertNotNull(handle);
		ArgUtils.assertNotNull(sdata);

		this.handle = handle;
		this.sdata = sdata;
	}

	public CsrRfRcHandle getHandle() {
		return this.handle;
	}

	/**
	 * Exposes the sdata field under the name getData and returns the same object given to the
	 * constructor.
	 */
	public UBytes getData() {
		return this.sdata;
	}
}
