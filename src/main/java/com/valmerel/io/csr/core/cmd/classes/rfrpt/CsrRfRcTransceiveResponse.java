/*
 * Immutable response holding received UBytes data together with the more flag reported by hasMore.
 * The data is required at construction.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.array.UBytes;

/**
 * RF repeater CSR's native RFRC transceive command response.
 *
 */
public class CsrRfRcTransceiveResponse extends AbstractSimplePojo {
	private final boolean more;
	private final UBytes data;

	/**
	 * 
	 * @param more
	 * @param data
	 * 
	 * @throws IllegalArgumentException
	 */
	public CsrRfRcTransceiveResponse(
			final boolean more,
			final UBytes data)
			throws IllegalArgumentException {

		ArgUtils.assertNotNull(more);
		ArgUtils.assertNotNull(data);

		this.more = more;
		this.data = data;
	}

	/**
	 * Returns the flag exactly as it was passed to the constructor. This class does no fetching or
	 * chaining of further responses.
	 */
	public boolean hasMore() {
		return this.more;
	}

	public UBytes getData() {
		return this.data;
	}
}
