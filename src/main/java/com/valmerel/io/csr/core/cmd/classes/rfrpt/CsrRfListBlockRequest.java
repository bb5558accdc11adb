/*
 * Immutable paging request for the repeater's list commands; the constructor rejects values
 * outside the unsigned 16-bit range before storing them.
 */
package com.valmerel.io.csr.core.cmd.classes.rfrpt;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * RF repeater list block request: asks for at most {@code maxEntries} list entries, starting at
 * entry {@code index}.
 */
public class CsrRfListBlockRequest extends AbstractSimplePojo {
	/**
	 * Example: index 20 with maxEntries 10 asks for at most entries 20 to 29.
	 */
	private final int index;
	private final int maxEntries;

	public CsrRfListBlockRequest(
			final int index,
			final int maxEntries)
			throws IllegalArgumentException {

		// Both travel as unsigned 16-bit values.
		ArgUtils.assertUInt16(index);
		ArgUtils.assertUInt16(maxEntries);

		this.index = index;
		this.maxEntries = maxEntries;
	}

	public int getIndex() {
		return this.index;
	}

	public int getMaxEntries() {
		return this.maxEntries;
	}
}
