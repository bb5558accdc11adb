/*
 * Wraps an unsigned 8-bit run mode code, with named bootloader (0x01) and application (0x02)
 * values. Other byte values are accepted. Modes compare by numeric value, with a null argument
 * counted as smaller, and toString prints hex.
 */
package com.valmerel.io.csr.core.model.fwupdate;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;

public class CsrFuRunMode extends AbstractSimplePojo implements Comparable<CsrFuRunMode> {

	public static final int VALUE_BOOTLOADER = 0x01;
	public static final int VALUE_APPLICATION = 0x02;

	public static final CsrFuRunMode BOOTLOADER = new CsrFuRunMode(VALUE_BOOTLOADER);
	public static final CsrFuRunMode APPLICATION = new CsrFuRunMode(VALUE_APPLICATION);

	private final int value;

	public CsrFuRunMode(final int value) throws IllegalArgumentException {
		ArgUtils.assertUInt8(value);
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	@Override
	public int compareTo(final CsrFuRunMode o) {
		if (o == null) {
			return 1;
		}

		if (this.value == o.value) {
			return 0;
		}

		// For example, BOOTLOADER sorts before APPLICATION because 0x01 is less than 0x02.
		return this.value > o.value ? 1 : -1;
	}

	@Override
	public String toString() {
		return HexStringUtils.uint8ToHexString(this.value);
	}
}
