/*
 * Wraps an unsigned 32-bit firmware update handle in a long. Handles order by numeric value, so
 * 0xFFFFFFFF sorts after 0x00000000, a null argument compares as smaller, and toString gives hex.
 */
package com.valmerel.io.csr.core.model.fwupdate;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public class CsrFuHandle extends AbstractSimplePojo implements Comparable<CsrFuHandle> {

	private final long value;

	public CsrFuHandle(final long value) throws IllegalArgumentException {
		ArgUtils.assertUInt32(value);
		this.value = value;
	}

	public long getValue() {
		return this.value;
	}

	@Override
	public int compareTo(final CsrFuHandle o) {
		if (o == null) {
			return 1;
		}

		if (this.value == o.value) {
			return 0;
		}

		return this.value > o.value ? 1 : -1;
	}

	@Override
	public String toString() {
		return HexStringUtils.uint32ToHexString(this.value);
	}
}
