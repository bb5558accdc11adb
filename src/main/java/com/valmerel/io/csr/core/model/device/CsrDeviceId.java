/*
 * Wraps an unsigned 32-bit device identifier held in a long, with 0xFFFFFFFF reserved as the
 * invalid marker. Identifiers order by numeric value, and toString gives hex.
 */
package com.valmerel.io.csr.core.model.device;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public class CsrDeviceId extends AbstractSimplePojo implements Comparable<CsrDeviceId> {

	public static final long VALUE_INVALID = 0xFFFFFFFFL;
	public static final CsrDeviceId INVALID = new CsrDeviceId(VALUE_INVALID);
	private final long value;

	public CsrDeviceId(final long value) throws IllegalArgumentException {
		ArgUtils.assertUInt32(value);
		this.value = value;
	}

	public long getValue() {
		return this.value;
	}

	public boolean isValid() {
		return !this.equals(INVALID);
	}

	@Override
	public int compareTo(final CsrDeviceId o) {
		// A null argument compares as smaller than any id.
		if (o == null) {
			return 1;
		}

		if (this.value == o.value) {
			return 0;
		}

		// Comparing as long keeps unsigned order, so 0xFFFFFFFF sorts after 0x00000001, where an
		// int comparison would put it first.
		return this.value > o.value ? 1 : -1;
	}

	@Override
	public String toString() {
		return HexStringUtils.uint32ToHexString(this.value);
	}
}
