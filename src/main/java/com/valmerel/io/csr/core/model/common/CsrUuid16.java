/*
 * Unsigned 16-bit identifier, 0 to 65535, checked on construction and printed as hex. It orders by
 * numeric value, with null sorting first, and provides the two range ends as MIN and MAX.
 */
package com.valmerel.io.csr.core.model.common;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public class CsrUuid16 extends AbstractSimplePojo implements Comparable<CsrUuid16> {

	public final static CsrUuid16 MIN = new CsrUuid16(0);
	public final static CsrUuid16 MAX = new CsrUuid16(65535);

	private final int value;

	public CsrUuid16(int value) throws IllegalArgumentException {
		super();

		ArgUtils.assertUInt16(value);

		this.value = value;
	}

	public int getValue() {
		return value;
	}

	@Override
	public int compareTo(CsrUuid16 o) {
		if (o == null) return 1;

		if (this.value == o.value) return 0;
		// Equality has already returned 0, so the <= here acts as a strict less-than.
		return this.value <= o.value ? -1 : 1;
	}

	@Override
	public String toString() {
		return HexStringUtils.uint16ToHexString(value);
	}

}
