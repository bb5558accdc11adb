/*
 * Wraps an unsigned 8-bit firmware update file type code, with IFB_RAW at 0x01 as the one named
 * value. Other byte values are accepted. Codes compare by numeric value, with a null argument
 * counted as smaller, and toString prints hex.
 */
package com.valmerel.io.csr.core.model.fwupdate;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public class CsrFuFileType extends AbstractSimplePojo implements Comparable<CsrFuFileType> {

	public static final int VALUE_IFB_RAW = 0x01;

	public static final CsrFuFileType IFB_RAW = new CsrFuFileType(VALUE_IFB_RAW);

	private final int value;

	public CsrFuFileType(final int value) throws IllegalArgumentException {
		ArgUtils.assertUInt8(value);
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	@Override
	public int compareTo(final CsrFuFileType o) {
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
		return HexStringUtils.uint8ToHexString(this.value);
	}
}
